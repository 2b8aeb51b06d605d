/*
 * Holds typed references to the system settings screen's toolbar, its six switch rows and its two
 * language menu items.
 */
package com.ralbelix.translator.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.fenmetor.joshuaandroid.mvp.view.widget.MenuItemLayout;
import com.fenmetor.joshuaandroid.presentation.settings.system.SettingsSwitchLayout;
import com.ralbelix.translator.R;

/**
 * The views of layout system_settings_activity that SystemSettingsActivity uses.
 */
public final class SystemSettingsActivityBinding {
    public final Toolbar toolbar;
    /**
     * Each switch field is a whole SettingsSwitchLayout row, not its inner switch. A view of
     * another type under the id throws ClassCastException at bind.
     */
    public final SettingsSwitchLayout syncBookmarksImageSwitch;
    public final SettingsSwitchLayout autoCorrectionSwitch;
    public final SettingsSwitchLayout autoCapitalizationSwitch;
    public final SettingsSwitchLayout transliterationSwitch;
    public final SettingsSwitchLayout autoRotateImageSwitch;
    public final SettingsSwitchLayout autoSpeakSwitch;
    /**
     * The two language rows are MenuItemLayout, unlike the switch rows above.
     */
    public final MenuItemLayout webLangLayout;
    public final MenuItemLayout appLangLayout;

    private SystemSettingsActivityBinding(View source) {
        // Every lookup runs once, at bind. A missing id gives a null field.
        toolbar = source.findViewById(R.id.toolbar);
        syncBookmarksImageSwitch = source.findViewById(R.id.sync_bookmarks_image_switch);
        autoCorrectionSwitch = source.findViewById(R.id.auto_correction_switch);
        autoCapitalizationSwitch = source.findViewById(R.id.auto_capitalization_switch);
        transliterationSwitch = source.findViewById(R.id.transliteration_switch);
        autoRotateImageSwitch = source.findViewById(R.id.auto_rotate_image_switch);
        autoSpeakSwitch = source.findViewById(R.id.auto_speak_switch);
        webLangLayout = source.findViewById(R.id.web_lang_layout);
        appLangLayout = source.findViewById(R.id.app_lang_layout);
    }

    /** Looks the views up below source, the screen's window or the layout's root. */
    public static SystemSettingsActivityBinding bind(View source) {
        return new SystemSettingsActivityBinding(source);
    }
}
