package com.fenmetor.joshuaandroid_base_mobile.data

import android.content.Context
import com.selnodex.Selnodex
import com.selnodex.api.AttributionType
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid.core.common.uuid.UuidProvider
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.AppsflyerService
import com.fenmetor.joshuaandroid_base_mobile.platform.appinfo.AnalyticsConfig
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.CrashLogger
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.TAG

class SelnodexService(
    private val publicKey: String,
    private val uuidProvider: UuidProvider,
    private val crashlytics: CrashLogger,
    private val applicationInfo: AnalyticsConfig,
    private val logger: Logger
) {
    private val isSelnodexEnabled: Boolean
        get() = applicationInfo.flavor.contains("google")

    fun init(context: Context, appsflyerService: AppsflyerService) {
        // Selnodex runs only when the build flavor name contains "google"; other flavors skip
        // activation and attribution entirely.
        if (!isSelnodexEnabled) {
            logger.d(TAG, "Build flavor isn't google. Skip selnodex init()")
            return
        }
        // Activation must come before the conversion listener is registered, because the listener
        // calls updateAttribution on Selnodex.
        Selnodex.activate(context, publicKey, uuidProvider.uuid)

        appsflyerService.registerConversionListener(context, object : AppsFlyerConversionListener{
            override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
                // Forwards AppsFlyer conversion data to Selnodex with the AppsFlyer UID; a failure
                // is only logged to crash reporting and not retried.
                Selnodex.updateAttribution(
                    conversionData,
                    AttributionType.APPSFLYER,
                    AppsFlyerLib.getInstance().getAppsFlyerUID(context)
                ) { error ->
                    if (error != null) {
                        crashlytics.log("Selnodex updateAttribution() error", error.originalError)
                    }
                }
            }

            // The other callbacks are required by the interface and do nothing here.
            override fun onConversionDataFail(s: String) {

            }

            override fun onAppOpenAttribution(map: Map<String, String>) {

            }

            override fun onAttributionFailure(s: String) {

            }
        })
    }

    /**
     * A no-op outside google flavors, matching init.
     */
    fun refreshPushToken(pushToken: String) {
       if (isSelnodexEnabled) Selnodex.refreshPushToken(pushToken)
    }
}
