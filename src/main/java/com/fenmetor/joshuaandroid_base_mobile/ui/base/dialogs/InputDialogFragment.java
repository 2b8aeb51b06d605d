package com.fenmetor.joshuaandroid_base_mobile.ui.base.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralbelix.translator.R;

/**
 * Asks the user for a line of text under a title. The answer goes to the hosting fragment or
 * activity, which must implement {@link InputDialogListener}.
 */
public class InputDialogFragment extends DialogFragment {
    private static final String ARG_TITLE_RES_ID = "ARG_TITLE_RES_ID";
    private static final String STATE_INPUT = "STATE_INPUT";

    @Nullable
    private EditText mInput;

    public interface InputDialogListener {
        void onInputDialogConfirmClick(String input);

        void onInputDialogCancelClick();
    }

    /**
     * The title id goes in the arguments so that it survives recreation of the fragment.
     */
    public static InputDialogFragment newInstance(@StringRes int titleResId) {
        InputDialogFragment fragment = new InputDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_RES_ID, titleResId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        // With the multi-line flag, Enter adds a line break instead of confirming.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Restores the typed text after recreation, such as a rotation.
        if (savedInstanceState != null) {
            input.setText(savedInstanceState.getCharSequence(STATE_INPUT));
        }
        mInput = input;
        // 20 dp in pixels: at density 2.0 this is 40 px at the sides and 20 px on top.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        FrameLayout container = new FrameLayout(requireContext());
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(input);

        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getInt(ARG_TITLE_RES_ID))
                .setView(container)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    InputDialogListener listener = getListener();
                    if (listener != null) {
                        // The answer is trimmed before the listener gets it.
                        listener.onInputDialogConfirmClick(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string._loc_cancel, (dialog, which) -> notifyCancel())
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or a touch outside the dialog counts as cancel.
        notifyCancel();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // mInput is null until onCreateDialog has run.
        if (mInput != null) {
            outState.putCharSequence(STATE_INPUT, mInput.getText());
        }
    }

    private void notifyCancel() {
        InputDialogListener listener = getListener();
        if (listener != null) {
            listener.onInputDialogCancelClick();
        }
    }

    @Nullable
    private InputDialogListener getListener() {
        // The parent fragment is asked first, then the activity. If neither implements the
        // listener, the answer is dropped.
        if (getParentFragment() instanceof InputDialogListener) {
            return (InputDialogListener) getParentFragment();
        }
        if (getActivity() instanceof InputDialogListener) {
            return (InputDialogListener) getActivity();
        }
        return null;
    }
}
