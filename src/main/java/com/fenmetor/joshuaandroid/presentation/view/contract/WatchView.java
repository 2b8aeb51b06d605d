package com.fenmetor.joshuaandroid.presentation.view.contract;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The watch screen: it tells of the watch app and opens its how-to video (MvpView.openUrl).
 */
public interface WatchView extends BaseActivityView {
}
