/*
 * The presenter fills the more-apps screen with one call carrying every app's info as a list.
 */
package com.fenmetor.joshuaandroid.presentation.view.contract.settings;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.presenter.data.AdditionalAppInfo;

import java.util.List;

/**
 * The more apps screen: the maker's other apps as a list.
 */
public interface SettingsMoreAppsView extends BaseActivityView {

    void showApps(List<AdditionalAppInfo> apps);
}
