package com.fenmetor.joshuaandroid.presentation.common.view.dialog;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom-sheet dialog fragment whose subclasses can drive the sheet (state, peek height).
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * The behaviour of the sheet in this fragment's dialog, which must be the BottomSheetDialog the
     * fragment created (that is, the dialog is already created).
     */
    @NonNull
    protected BottomSheetBehavior<?> getBottomSheetBehavior(Dialog dialog) {
        // The cast throws ClassCastException for any other dialog, so call this only once the
        // fragment's own dialog has been created.
        return ((BottomSheetDialog) dialog).getBehavior();
    }
}
