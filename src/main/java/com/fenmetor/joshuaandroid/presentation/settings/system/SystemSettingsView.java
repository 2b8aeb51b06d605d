package com.fenmetor.joshuaandroid.presentation.settings.system;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The system settings screen: the stored switches, the app and site languages with their pickers,
 * and the sign-in prompt that syncing favourites needs.
 */
public interface SystemSettingsView extends BaseActivityView {

    void openAppLangScreen();

    void openWebLangScreen();

    void setAutoCapitalization(boolean autoCapitalization);

    void setAutoCorrection(boolean autoCorrection);

    void setAutoRotateImage(boolean autoRotateImage);

    void setAutoSpeak(boolean autoSpeak);

    /**
     * On only when the setting is on and the user is signed in.
     */
    void setSynchronizeBookmarks(boolean synchronizeBookmarks);

    void setTransliteration(boolean transliteration);

    /**
     * name is the localised name; isoCode is the language's code.
     */
    void showAppLanguage(String name, String isoCode);

    /**
     * Shown when sync is turned on without a signed-in user.
     */
    void showLoginDialogScreen();

    void showWebLanguage(String name, String isoCode);
}
