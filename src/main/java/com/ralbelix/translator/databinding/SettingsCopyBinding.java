/*
 * Holds typed references to the copy settings screen's toolbar, its switch and its video button.
 */
package com.ralbelix.translator.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import com.ralbelix.translator.R;

/**
 * The views of layout settings_copy that SettingsCopyActivity uses.
 */
public final class SettingsCopyBinding {
    public final Toolbar toolbar;
    /**
     * Typed as CompoundButton, so any switch or check box in the layout fits.
     */
    public final CompoundButton copyToTranslateSwitch;
    /**
     * A plain View; only click and visibility are reachable without a cast.
     */
    public final View watchVideoButton;

    private SettingsCopyBinding(View source) {
        toolbar = source.findViewById(R.id.toolbar);
        copyToTranslateSwitch = source.findViewById(R.id.copy_to_translate_switch);
        watchVideoButton = source.findViewById(R.id.watch_video_button);
    }

    /** Looks the views up below source, the screen's window or the layout's root. */
    public static SettingsCopyBinding bind(View source) {
        return new SettingsCopyBinding(source);
    }
}
