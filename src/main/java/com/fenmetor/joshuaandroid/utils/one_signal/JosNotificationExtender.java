/*
 * Intercepts incoming OneSignal notifications and decides from the site config whether they are
 * shown. When the config's show flag is set, it displays the notification itself with an accent
 * color applied. When the flag is clear, it returns true, which tells the OneSignal service not to
 * display the notification.
 */
package com.fenmetor.joshuaandroid.utils.one_signal;

import com.valmelin.backenster.net.dto.SiteConfig;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;

import java.math.BigInteger;

import javax.inject.Inject;

public class JosNotificationExtender extends NotificationExtenderService {
    @Inject
    AppSettings mSettings;

    @Override
    public void onCreate() {
        super.onCreate();

        //get component from application and inject this service to perform injections
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {

        // Prefers the loaded config, and falls back to the raw config read with the application
        // context when none is loaded yet.
        SiteConfig siteConfig = mSettings.getConfig();
        if (siteConfig == null) {
            siteConfig = mSettings.getRawConfig(getApplicationContext());
        }

        final SiteConfig finalSiteConfig = siteConfig;

        String configMessage = "onNotificationProcessing config.getShowPushNotification(): " + finalSiteConfig.getShowPushNotification();

        if (finalSiteConfig.getShowPushNotification()) {
            NotificationExtenderService.OverrideSettings overrideSettings = new NotificationExtenderService.OverrideSettings();
            // The extender changes the notification builder before display. The hex ARGB string
            // goes through BigInteger because a value this large overflows Integer.parseInt, while
            // intValue keeps the low 32 bits.
            overrideSettings.extender = builder -> {
                // Sets the notification accent color.
                builder.setColor(new BigInteger("FFFF4081", 16).intValue());
                return builder;
            };

            String displayedMessage = "onNotificationProcessing Notification displayed with id: " + displayNotification(overrideSettings).androidNotificationId;

            // The return value tells the OneSignal service whether this method has taken over the
            // notification.
            return false;
        } else {
            return true;
        }

    }

}
