package com.fenmetor.joshuaandroid.start;

import com.fenmetor.joshuaandroid.App;

import org.junit.rules.ExternalResource;

import standin.Backend;

/**
 * The stand-in backend for one test class (as a @ClassRule): started on loopback before the
 * class, with the app's API, auth and flag addresses pointed at it, and closed after.
 */
public final class StandInBackend extends ExternalResource {
    private Backend mBackend;

    @Override
    protected void before() throws Throwable {
        mBackend = new Backend().start();
        // App reads these addresses, so they are set before any test in the class starts it.
        System.setProperty(App.API_URL_PROPERTY, mBackend.url());
        System.setProperty(App.AUTH_URL_PROPERTY, mBackend.url() + "v2/api/");
        System.setProperty(App.CDN_URL_PROPERTY, mBackend.url());
    }

    @Override
    protected void after() {
        try {
            mBackend.close();
        } catch (Exception e) {
            // after() cannot throw a checked exception, so a failed close is wrapped.
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return mBackend.url();
    }
}
