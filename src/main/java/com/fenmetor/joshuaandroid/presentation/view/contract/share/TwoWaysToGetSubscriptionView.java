package com.fenmetor.joshuaandroid.presentation.view.contract.share;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The menu that leads to the invite and share screens.
 */
public interface TwoWaysToGetSubscriptionView extends BaseActivityView {
}
