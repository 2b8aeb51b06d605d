/*
 * Holds typed references to the app info screen's toolbar and its three link buttons.
 */
package com.ralbelix.translator.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.ralbelix.translator.R;

/**
 * The views of layout settings_app_info that SettingsAppInfoActivity uses.
 */
public final class SettingsAppInfoBinding {
    public final Toolbar toolbar;
    /**
     * MaterialButton fields: a layout view of another type under these ids fails at bind with
     * ClassCastException.
     */
    public final MaterialButton termsButton;
    public final MaterialButton privacyButton;
    public final MaterialButton siteButton;

    private SettingsAppInfoBinding(View source) {
        // Looked up once. A missing id gives a null field, not an error.
        toolbar = source.findViewById(R.id.toolbar);
        termsButton = source.findViewById(R.id.terms_button);
        privacyButton = source.findViewById(R.id.privacy_button);
        siteButton = source.findViewById(R.id.site_button);
    }

    /** Looks the views up below source, the screen's window or the layout's root. */
    public static SettingsAppInfoBinding bind(View source) {
        return new SettingsAppInfoBinding(source);
    }
}
