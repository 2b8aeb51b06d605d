package com.fenmetor.joshuaandroid.di

import com.fenmetor.joshuaandroid_base_mobile.di.modules.AppComponent

/**
 * The app's component, for services that inject themselves (see [AppComponentProvider]).
 */
fun Any.getAppComponent(): AppComponent = AppComponentProvider.getAppComponent()
