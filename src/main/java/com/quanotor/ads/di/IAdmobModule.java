/*
 * Tells Dagger to supply the AdMob rewarded ad delegate wherever a RewardedAdDelegate is injected.
 */
package com.quanotor.ads.di;

import com.quanotor.ads.presentation.rewarded.AndroidAdmobRewardedAdDelegate;
import com.quanotor.ads.presentation.rewarded.RewardedAdDelegate;

import dagger.Binds;

@dagger.Module
public interface IAdmobModule {

    @Binds
    RewardedAdDelegate providesAdmobRewardedAdDelegate(AndroidAdmobRewardedAdDelegate delegate);
}
