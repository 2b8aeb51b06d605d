/*
 * Dagger module that builds the analytics clients: a Matomo tracker for a site id and an Amplitude
 * client for an API key, both given when the module is constructed. The Matomo tracker goes into
 * the singleton AnalyticsService.
 */
package com.fenmetor.joshuaandroid_base_mobile.di.modules;

import android.app.Application;
import android.content.Context;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.AnalyticsInfoProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.AnalyticsService;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.event_tracker.MatomoAnalyticsService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.dispatcher.DispatchMode;

@Module
public class AnalyticsModule {

    private final String mAmplitudeApiKey;
    private final int mMatomoSiteId;

    public AnalyticsModule(String amplitudeApiKey, int siteId) {
        this.mAmplitudeApiKey = amplitudeApiKey;
        this.mMatomoSiteId = siteId;
    }

    /**
     * This provider is unscoped, so Dagger builds a new tracker for each injection. The singleton
     * AnalyticsService keeps the first one it receives.
     */
    @Provides
    Tracker provideTracker(Context context) {
        org.matomo.sdk.Tracker tracker = TrackerBuilder
                .createDefault("https://analytics.example/piwik.php", mMatomoSiteId)
                .build(Matomo.getInstance(context));

        // Queued hits are sent every 30000 ms (30 s), over any connection type.
        tracker.setDispatchInterval(30000L);
        tracker.setDispatchMode(DispatchMode.ALWAYS);

        return tracker;
    }

    @Provides
    public AmplitudeClient providesAmplitudeAnalytics(Application application) {
        // This provider is also unscoped, so each injection runs initialize again with the stored
        // key and turns on foreground tracking for the application.
        return Amplitude.getInstance()
                .initialize(application, mAmplitudeApiKey)
                .enableForegroundTracking(application);
    }

    /**
     * The analytics service the app's AnalyticsTracker hands its events to: Matomo's.
     */
    @Provides
    @Singleton
    AnalyticsService provideAnalyticsService(Tracker tracker, Context context, AnalyticsInfoProvider analyticsInfoProvider) {
        return new MatomoAnalyticsService(tracker, context, analyticsInfoProvider);
    }
}
