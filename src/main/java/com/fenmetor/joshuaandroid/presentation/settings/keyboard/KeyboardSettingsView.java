package com.fenmetor.joshuaandroid.presentation.settings.keyboard;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The keyboard settings screen: whether the translator keyboard is turned on and chosen, and the
 * system screens that turn it on and choose it.
 */
public interface KeyboardSettingsView extends BaseActivityView {

    /**
     * The presenter passes isSelected as true only when isEnabled is true.
     */
    void showIsTranslatorCustomKeyboardEnabled(boolean isEnabled, boolean isSelected);

    /**
     * Also opened to turn the keyboard off.
     */
    void openEnableKeyboardSettings();

    void openSelectKeyboardSettings();

    void openPurchaseScreen();
}
