package com.fenmetor.joshuaandroid.data.repository;

import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * Whether the app is on its very first launch, kept in the app's preferences.
 */
public class OnboardingRepository {

    /**
     * Key strings are part of saved data; renaming one resets its value for existing installs.
     */
    private static final String KEY_FIRST_APP_LAUNCH = "KEY_FIRST_APP_LAUNCH";

    private final SharedPreferences mPreferences;

    @Inject
    public OnboardingRepository(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /**
     * True until {@link #setFirstAppLaunch(boolean)} stores false.
     */
    public boolean isFirstAppLaunch() {
        // A missing key means first launch, so clearing app data starts onboarding again.
        return mPreferences.getBoolean(KEY_FIRST_APP_LAUNCH, true);
    }

    public void setFirstAppLaunch(boolean firstAppLaunch) {
        mPreferences.edit().putBoolean(KEY_FIRST_APP_LAUNCH, firstAppLaunch).apply();
    }

    private static final String KEY_CARDS_DIALOG_SHOWN = "KEY_CARDS_DIALOG_SHOWN";

    /**
     * Whether the cards' info dialog was shown once already.
     */
    public boolean isCardsDialogShown() {
        // A missing key reads false, so the dialog shows once per install until it is marked
        // shown.
        return mPreferences.getBoolean(KEY_CARDS_DIALOG_SHOWN, false);
    }

    public void setCardsDialogShown(boolean shown) {
        mPreferences.edit().putBoolean(KEY_CARDS_DIALOG_SHOWN, shown).apply();
    }
}
