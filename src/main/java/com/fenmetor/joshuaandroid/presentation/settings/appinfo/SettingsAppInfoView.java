package com.fenmetor.joshuaandroid.presentation.settings.appinfo;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The app info screen: its links open their pages through the MvpView's web view and browser.
 */
public interface SettingsAppInfoView extends BaseActivityView {
}
