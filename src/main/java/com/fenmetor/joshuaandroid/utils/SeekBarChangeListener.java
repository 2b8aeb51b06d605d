package com.fenmetor.joshuaandroid.utils;

import android.widget.SeekBar;

/**
 * SeekBar listener for callers that only need the progress changes; starting and stopping a touch
 * do nothing.
 */
public abstract class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Subclasses implement only onProgressChanged, which stays abstract.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
