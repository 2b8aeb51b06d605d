package com.fenmetor.joshuaandroid.di.modules;

import com.fenmetor.joshuaandroid.di.PocketTranslatorScope;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.ActivityPermissionHandler;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.quanotor.utils.logging.Logger;

import dagger.Module;
import dagger.Provides;

/**
 * The pocket translator screen's own bindings.
 */
@Module
public class PocketTranslatorModule {

    /**
     * One handler for the screen (which binds it to itself) and its presenter (which asks it for
     * the microphone permission).
     */
    @Provides
    @PocketTranslatorScope
    ActivityPermissionHandler provideActivityPermissionHandler(Logger logger, AnalyticsTracker tracker) {
        // Scoped, so the screen and its presenter share this one handler; unscoped, the presenter
        // would ask through a handler the screen never bound.
        return new ActivityPermissionHandler(logger, tracker);
    }
}
