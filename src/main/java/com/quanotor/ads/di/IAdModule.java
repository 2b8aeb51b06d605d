package com.quanotor.ads.di;

import com.quanotor.ads.AppAdViewImpl;
import com.fenmetor.joshuaandroid_base_mobile.domain.usecase.GetPromoAppUseCase;
import com.fenmetor.joshuaandroid_base_mobile.domain.usecase.NoPromoAppUseCase;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;

import dagger.Binds;
import dagger.Module;

/**
 * Tells Dagger to supply AppAdViewImpl wherever an IAppAdView is requested.
 */
@Module
public interface IAdModule {

    @Binds
    IAppAdView provideAppAdView(AppAdViewImpl ownAdView);

    @Binds
    GetPromoAppUseCase provideGetPromoApp(NoPromoAppUseCase getPromoApp);
}
