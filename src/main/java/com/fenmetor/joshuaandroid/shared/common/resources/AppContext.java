package com.fenmetor.joshuaandroid.shared.common.resources;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Holds the application Context for code that needs strings or resources outside a screen. */
@Singleton
public class AppContext {

    private final Context context;

    /**
     * Injected once for the whole app. This Context must be the application's, so that it never
     * keeps a screen alive.
     */
    @Inject
    public AppContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
