package com.fenmetor.joshuaandroid_base_mobile.di.modules;

import com.fenmetor.joshuaandroid.di.modules.ApiModule;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.di.modules.ApplicationModule;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.WebViewActivity;
import com.quanotor.ads.di.IAdModule;
import com.quanotor.billing.di.PurchaseModule;
import com.quanotor.utils.logging.Logger;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The app's dependency graph; every screen, service and receiver injects itself from it.
 */
@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class, PurchaseModule.class, IAdModule.class})
public interface AppComponent {

    void inject(WebViewActivity activity);

    void inject(MainActivity activity);

    Logger getLogger();
}
