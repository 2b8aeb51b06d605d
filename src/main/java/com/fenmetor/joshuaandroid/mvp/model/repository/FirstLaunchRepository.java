package com.fenmetor.joshuaandroid.mvp.model.repository;

import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * Which first-launch guides are still to be shown, kept in the app's preferences.
 */
public class FirstLaunchRepository {

    /**
     * Each key defaults to true when absent, so a fresh install shows every guide, and a renamed
     * key shows its guide again.
     */
    private static final String KEY_MAIN_TRANSLATE_SCREEN_GUIDE = "KEY_MAIN_TRANSLATE_SCREEN_GUIDE";
    private static final String KEY_HISTORY_SCREEN_GUIDE = "KEY_HISTORY_SCREEN_GUIDE";
    private static final String KEY_BOOKMARKS_SCREEN_GUIDE = "KEY_BOOKMARKS_SCREEN_GUIDE";

    private final SharedPreferences mPreferences;

    @Inject
    public FirstLaunchRepository(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /**
     * True until the translate screen's tooltip tour has been finished once.
     */
    public boolean needMainTranslateScreenGuideShow() {
        return mPreferences.getBoolean(KEY_MAIN_TRANSLATE_SCREEN_GUIDE, true);
    }

    /**
     * apply writes to disk later, but the next read here already sees the new value.
     */
    public void setNeedMainTranslateScreenGuideShow(boolean needShow) {
        mPreferences.edit().putBoolean(KEY_MAIN_TRANSLATE_SCREEN_GUIDE, needShow).apply();
    }

    /**
     * True until the history screen's tooltip tour has been finished once.
     */
    public boolean needHistoryScreenGuideShow() {
        return mPreferences.getBoolean(KEY_HISTORY_SCREEN_GUIDE, true);
    }

    public void setNeedHistoryScreenGuideShow(boolean needShow) {
        mPreferences.edit().putBoolean(KEY_HISTORY_SCREEN_GUIDE, needShow).apply();
    }

    /**
     * True until the favourites screen's tooltip tour has been finished once.
     */
    public boolean needBookmarksScreenGuideShow() {
        return mPreferences.getBoolean(KEY_BOOKMARKS_SCREEN_GUIDE, true);
    }

    public void setNeedBookmarksScreenGuideShow(boolean needShow) {
        mPreferences.edit().putBoolean(KEY_BOOKMARKS_SCREEN_GUIDE, needShow).apply();
    }
}
