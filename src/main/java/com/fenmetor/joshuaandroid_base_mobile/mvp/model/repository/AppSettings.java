package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's remote settings.
 */
@Singleton
public class AppSettings {

    @Inject
    public AppSettings() {
    }
}
