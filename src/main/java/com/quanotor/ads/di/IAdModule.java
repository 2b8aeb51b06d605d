package com.quanotor.ads.di;

import com.quanotor.ads.AppAdViewImpl;
import com.fenmetor.joshuaandroid_base_mobile.domain.crosspromotion.GetPromoApp;
import com.fenmetor.joshuaandroid_base_mobile.domain.usecase.GetPromoAppUseCase;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;

import dagger.Binds;
import dagger.Module;

/**
 * Tells Dagger to supply AppAdViewImpl wherever an IAppAdView is requested, and GetPromoApp for
 * the cross promotion.
 */
@Module
public interface IAdModule {

    @Binds
    IAppAdView provideAppAdView(AppAdViewImpl ownAdView);

    @Binds
    GetPromoAppUseCase provideGetPromoApp(GetPromoApp getPromoApp);
}
