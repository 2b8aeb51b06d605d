/*
 * Inflates the switch row's layout into its parent and holds the row's title, description and
 * switch.
 */
package com.ralbelix.translator.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.ralbelix.translator.R;

/**
 * The views of layout settings_switch_layout, inflated into a SettingsSwitchLayout.
 */
public final class SettingsSwitchLayoutBinding {
    public final TextView titleTextView;
    public final TextView descriptionTextView;
    public final SwitchCompat toggleSwitch;

    /**
     * Searches the parent, not a separate root, because the layout was attached to it. If the
     * parent already holds views with these ids, the first one found is returned.
     */
    private SettingsSwitchLayoutBinding(ViewGroup parent) {
        titleTextView = parent.findViewById(R.id.title_text_view);
        descriptionTextView = parent.findViewById(R.id.description_text_view);
        toggleSwitch = parent.findViewById(R.id.toggle_switch);
    }

    /** Inflates the layout as the parent's content. */
    public static SettingsSwitchLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true the layout's views become the parent's children, and the returned
        // view is the parent itself, so the return value is not kept.
        inflater.inflate(R.layout.settings_switch_layout, parent, true);
        return new SettingsSwitchLayoutBinding(parent);
    }
}
