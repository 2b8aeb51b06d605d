package com.fenmetor.joshuaandroid.presentation.settings.clipboard;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The copy-to-translate settings screen: its switch, set by the user or (silently) by the
 * presenter, and the purchase screen.
 */
public interface SettingsCopyView extends BaseActivityView {

    void setCopyToTranslate(boolean isCopyToTranslateEnable);

    /**
     * Sets the switch without it counting as the user's turn.
     */
    void setCopyToTranslateSilently(boolean isCopyToTranslatedEnable);

    /**
     * Where a user without Pro is taken when turning the feature on.
     */
    void openPurchaseScreen();
}
