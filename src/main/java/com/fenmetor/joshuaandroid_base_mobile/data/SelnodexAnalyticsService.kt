/*
 * Forwards analytics identity, profile and install-attribution data to the Selnodex SDK as an
 * EventTracker. init activates the SDK with the public key and a UUID. It then links Amplitude
 * identifiers into the Selnodex profile whenever Amplitude reports a user id. Each remaining
 * override turns its input into a single Selnodex call and passes any SDK error from the
 * completion callback to logger.throwError.
 */
package com.fenmetor.joshuaandroid_base_mobile.data

import android.content.Context
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexAttributionSource
import com.selnodex.models.SelnodexProfileParameters
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.AmplitudeTracker
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.EventTracker
import j8.TAG
import q6.InstallReferrer
import com.quanotor.utils.logging.Logger
import com.fenmetor.joshuaandroid.core.common.uuid.UuidProvider

class SelnodexAnalyticsService(
    private val publicKey: String,
    private val uuidProvider: UuidProvider,
    private val context: Context,
    private val logger: Logger,
    private val amplitude: AmplitudeTracker
): EventTracker() {

    /**
     * Keys listed here are never sent as custom attributes, because setUserProperties sends email
     * through withEmail instead.
     */
    private val notCustomFields = arrayOf("email")

    private fun initAmplitudeIntegration() {
        // Amplitude ids reach Selnodex only once Amplitude reports a user id, so no profile update
        // happens before that.
        amplitude.setOnUserIdSetListener { amplitudeUserId ->
            val amplitudeDeviceId = amplitude.getDeviceId()
            val parameters = SelnodexProfileParameters.Builder()
                .withAmplitudeDeviceId(amplitudeDeviceId)
                .withAmplitudeUserId(amplitudeUserId)
                .build()
            logger.d(TAG, "initAmplitudeIntegration(), amplitudeDeviceId: $amplitudeDeviceId, amplitudeUserId: $amplitudeUserId")
            Selnodex.updateProfile(parameters) { error ->
                error?.let {
                    logger.throwError(TAG, "initAmplitudeIntegration(), updateProfile()", it)
                }
            }
        }
    }

    override fun init() {
        // Selnodex must be activated before the Amplitude listener is installed, since the listener
        // calls Selnodex.updateProfile.
        Selnodex.activate(context, publicKey, true, uuidProvider.getUuid())
        initAmplitudeIntegration()
    }

    override fun setInstallReferrer(installReferrer: InstallReferrer) {
        // Status comes from a substring check on utmMedium: "cpc" gives non-organic, any value
        // containing organic gives organic, and a null medium gives unknown.
        val status = installReferrer.utmMedium?.let {
            if (it.contains("organic")) {
                "organic"
            } else {
                "non-organic"
            }
        } ?: "unknown"
        // utmMedium is nullable and is sent raw as ad_group while also being summarized in status.
        val attribution = mapOf(
            "status" to status,
            "channel" to installReferrer.utmSource,
            "campaign" to installReferrer.utmCampaign,
            "ad_group" to installReferrer.utmMedium,
            "ad_set" to installReferrer.utmTerm
        )
        logger.d(TAG, "setInstallReferrer() attribution=${attribution}")
        Selnodex.updateAttribution(attribution, SelnodexAttributionSource.CUSTOM) { error ->
            error?.let {
                logger.throwError(TAG, "setUserProperties(), updateAttribution()", it)
            }
        }
    }

    override fun setUserId(userId: String) {
        logger.d(TAG, "setUserId(), userId: $userId")
        Selnodex.identify(userId) { error ->
            error?.let {
                logger.throwError(TAG, "setUserProperties(), identify()", it)
            }
        }
    }

    override fun setUserProperties(properties: Map<String, String?>) {
        logger.d(TAG, "setUserProperties() properties=${properties}")
        val builder = SelnodexProfileParameters.Builder()
        // Each entry becomes one builder change: a non-null value sets a custom attribute and a
        // null value removes it. For example, {plan=pro, coupon=null} sets plan and clears coupon.
        // The result of when is discarded, so the null branch simply skips email.
        properties.forEach { (key, value) ->
            when {
                key in notCustomFields -> null
                value != null ->
                    builder.withCustomAttribute(key, value)
                else ->
                    builder.withRemovedCustomAttribute(key)
            }
        }
        // Email is read from the map even when the caller left it out, so in that case withEmail
        // receives null.
        builder.withEmail(properties["email"])
        Selnodex.updateProfile(builder.build()) { error ->
            error?.let {
                logger.throwError(TAG, "setUserProperties(), updateProfile()", it)
            }
        }
    }
}
