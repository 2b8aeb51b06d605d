/*
 * Holds typed references to the keyboard settings screen's toolbar, hint text and buttons for
 * enabling, selecting and video. The buttons come in pairs, an action and its matching done state.
 */
package com.ralbelix.translator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.ralbelix.translator.R;

/**
 * The views of layout keyboard_settings that KeyboardSettingsActivity uses.
 */
public final class KeyboardSettingsBinding {
    public final Toolbar toolbar;
    /**
     * Together with keyboardIsEnabledButton, this is one pair for the same step.
     */
    public final MaterialButton keyboardEnableButton;
    public final MaterialButton keyboardIsEnabledButton;
    /**
     * Together with keyboardIsSelectedButton, this is the pair for the selection step.
     */
    public final MaterialButton selectKeyboardButton;
    public final MaterialButton keyboardIsSelectedButton;
    public final MaterialButton watchVideoButton;
    public final TextView hintTextView;

    private KeyboardSettingsBinding(View source) {
        // A missing id leaves its field null. A view of another type under an id throws
        // ClassCastException here.
        toolbar = source.findViewById(R.id.toolbar);
        keyboardEnableButton = source.findViewById(R.id.keyboard_enable_button);
        keyboardIsEnabledButton = source.findViewById(R.id.keyboard_is_enabled_button);
        selectKeyboardButton = source.findViewById(R.id.select_keyboard_button);
        keyboardIsSelectedButton = source.findViewById(R.id.keyboard_is_selected_button);
        watchVideoButton = source.findViewById(R.id.watch_video_button);
        hintTextView = source.findViewById(R.id.hint_text_view);
    }

    /** Looks the views up below source, the screen's window or the layout's root. */
    public static KeyboardSettingsBinding bind(View source) {
        return new KeyboardSettingsBinding(source);
    }
}
