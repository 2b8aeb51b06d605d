package com.fenmetor.joshuaandroid.data.repository;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Date;

import javax.inject.Inject;

/**
 * Usage counters kept in the app's preferences: how many free voice translations were made and
 * when the last one was.
 */
public class AppInfoRepository {

    private static final String KEY_TRANSLATE_VOICE_COUNT = "KEY_TRANSLATE_VOICE_COUNT";
    private static final String KEY_TRANSLATE_VOICE_USAGE_DATE = "KEY_TRANSLATE_VOICE_USAGE_DATE";

    private final SharedPreferences mPreferences;

    @Inject
    public AppInfoRepository(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public int getTranslateVoiceCount() {
        // Starts at 0 on a new install.
        return mPreferences.getInt(KEY_TRANSLATE_VOICE_COUNT, 0);
    }

    public void setTranslateVoiceCount(int count) {
        // apply writes to disk in the background; a read right after already sees the new value.
        mPreferences.edit().putInt(KEY_TRANSLATE_VOICE_COUNT, count).apply();
    }

    /**
     * The time of the last free voice translation, or null before the first.
     */
    @Nullable
    public Date getTranslateVoiceUsageDate() {
        // 0 is the stored marker for no date, so a Date exactly at the epoch reads back as null.
        long time = mPreferences.getLong(KEY_TRANSLATE_VOICE_USAGE_DATE, 0L);
        return time == 0L ? null : new Date(time);
    }

    public void setTranslateVoiceUsageDate(Date date) {
        // Null is written as 0, the same marker the getter reads as null.
        mPreferences.edit().putLong(KEY_TRANSLATE_VOICE_USAGE_DATE, date == null ? 0L : date.getTime()).apply();
    }
}
