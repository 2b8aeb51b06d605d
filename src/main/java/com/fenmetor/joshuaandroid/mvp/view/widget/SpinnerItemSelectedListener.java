package com.fenmetor.joshuaandroid.mvp.view.widget;

import android.widget.AdapterView;

/**
 * A spinner listener that only cares about selections.
 */
public abstract class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * An empty selection needs no handling; subclasses implement only onItemSelected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
