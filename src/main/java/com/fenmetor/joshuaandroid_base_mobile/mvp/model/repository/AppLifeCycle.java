package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Whether one of the app's screens is in the foreground.
 */
@Singleton
public class AppLifeCycle {
    /**
     * volatile so a change is seen at once by readers on other threads.
     */
    private volatile boolean mVisible;

    @Inject
    public AppLifeCycle() {
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
