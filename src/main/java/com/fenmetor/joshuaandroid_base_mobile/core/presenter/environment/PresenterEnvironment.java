package com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment;

import android.content.Context;

import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.quanotor.utils.logging.Logger;

import javax.inject.Inject;

/**
 * What every presenter needs: the app context, the IO and UI schedulers, analytics and the logger.
 */
public class PresenterEnvironment {
    /**
     * All four are set once at injection. They are package-private as well as behind the getters.
     */
    final Context context;
    final SchedulersProvider schedulers;
    final AnalyticsTracker tracker;
    final Logger logger;

    @Inject
    public PresenterEnvironment(Context context, SchedulersProvider schedulers, AnalyticsTracker tracker, Logger logger) {
        this.context = context;
        this.schedulers = schedulers;
        this.tracker = tracker;
        this.logger = logger;
    }

    public Context getContext() {
        return context;
    }

    public SchedulersProvider getSchedulers() {
        return schedulers;
    }

    public AnalyticsTracker getTracker() {
        return tracker;
    }

    public Logger getLogger() {
        return logger;
    }
}
