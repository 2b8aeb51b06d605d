/*
 * Dagger module that binds the IScreensManager interface to ScreensManager, so anything injecting
 * IScreensManager receives a ScreensManager.
 */
package com.fenmetor.joshuaandroid.di.modules;

import com.fenmetor.joshuaandroid.utils.ScreensManager;
import com.fenmetor.joshuaandroid_base_mobile.utils.IScreensManager;

import dagger.Binds;
import dagger.Module;

@Module
public interface INavigationModule {

    @Binds
    IScreensManager screensManager(ScreensManager screensManager);
}
