package com.fenmetor.joshuaandroid_base_mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralbelix.translator.R;

/**
 * Builds and shows the app's alert dialogs, skipping the show when the activity is already going
 * away.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Creates the dialog and shows it only while the activity is alive; the dialog is returned in
     * both cases so callers can keep and dismiss it. Returns null for a null activity.
     */
    @Nullable
    public static AlertDialog showSafe(@Nullable Activity activity, @NonNull AlertDialog.Builder builder) {
        if (activity == null) {
            return null;
        }
        // Created before the check, so callers get a dialog to keep or dismiss even when it is
        // never shown.
        AlertDialog dialog = builder.create();
        // Showing a dialog for a finishing or destroyed activity fails with a bad window token, so
        // the show is skipped.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                // The window went away between the check and the show.
                e.printStackTrace();
            }
        }
        return dialog;
    }

    /**
     * A message with a positive button and, when negativeText is not null, a negative one.
     */
    @Nullable
    public static AlertDialog showMessageDialog(@Nullable Activity activity,
                                                String message,
                                                String positiveText,
                                                @Nullable String negativeText,
                                                boolean cancelable,
                                                @Nullable DialogInterface.OnClickListener positiveListener,
                                                @Nullable DialogInterface.OnClickListener negativeListener) {
        if (activity == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setCancelable(cancelable);
        // A null negativeListener still adds the button; tapping it then only closes the dialog.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return showSafe(activity, builder);
    }

    /**
     * An OK alert with an optional title; a Cancel button is added only with a negative listener.
     */
    @Nullable
    public static AlertDialog showAlert(@Nullable Activity activity,
                                        @Nullable String title,
                                        String message,
                                        @Nullable DialogInterface.OnClickListener positiveListener,
                                        @Nullable DialogInterface.OnClickListener negativeListener) {
        if (activity == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, positiveListener);
        // Without a listener there is no Cancel button at all, unlike showMessageDialog, which
        // goes by the text.
        if (negativeListener != null) {
            builder.setNegativeButton(android.R.string.cancel, negativeListener);
        }
        return showSafe(activity, builder);
    }

    /**
     * A non-cancelable dialog with a spinning progress bar; titleId 0 means no title.
     */
    @Nullable
    public static AlertDialog showProgressDialog(@Nullable Activity activity,
                                                 @StringRes int titleId,
                                                 @StringRes int messageId) {
        if (activity == null) {
            return null;
        }
        ProgressBar progressBar = new ProgressBar(activity);
        // 16dp in pixels: at density 2.0 this gives 32 px of padding on each side.
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        // Not cancelable, so back and outside taps do not close it; the caller must dismiss the
        // returned dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setView(progressBar)
                .setCancelable(false);
        // 0 is never a valid resource id, so it can safely mean "no title".
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        return showSafe(activity, builder);
    }

    /**
     * Tells the user the feature needs an internet connection.
     */
    @Nullable
    public static AlertDialog getOfflineScreenAlert(@Nullable Activity activity) {
        if (activity == null) {
            return null;
        }
        // A null click listener means OK only dismisses the dialog.
        return showSafe(activity, new AlertDialog.Builder(activity)
                .setMessage(R.string._loc_no_internet_alert)
                .setPositiveButton(android.R.string.ok, null));
    }

    /**
     * Offers the Pro version; buyListener runs on the buy button, cancel only closes the dialog.
     */
    @Nullable
    public static AlertDialog getProVersionScreenAlert(@Nullable Activity activity,
                                                       @Nullable DialogInterface.OnClickListener buyListener) {
        if (activity == null) {
            return null;
        }
        return showSafe(activity, new AlertDialog.Builder(activity)
                .setMessage(R.string.unlock_pro)
                .setPositiveButton(R.string.buy, buyListener)
                .setNegativeButton(R.string._loc_cancel, null));
    }

    /**
     * The hint shown on the photo translation screen.
     */
    @Nullable
    public static AlertDialog getPhotoDialog(@Nullable Activity activity) {
        if (activity == null) {
            return null;
        }
        return showSafe(activity, new AlertDialog.Builder(activity)
                .setTitle(R.string.photo)
                .setMessage(R.string.photo_take_photo)
                .setPositiveButton(android.R.string.ok, null));
    }

    /**
     * Shows the dialog fragment unless it is already added or the manager has saved its state.
     */
    public static void showIfNotAdded(@NonNull DialogFragment dialog,
                                      @NonNull FragmentManager fragmentManager,
                                      @Nullable String tag) {
        // isAdded stops a double tap from adding the fragment twice. Showing after the state is
        // saved throws IllegalStateException, so that show is dropped rather than crashing.
        if (!dialog.isAdded() && !fragmentManager.isStateSaved()) {
            dialog.show(fragmentManager, tag);
        }
    }

    /**
     * Creates, but does not show, a simple message dialog fragment.
     */
    @NonNull
    public static SimpleDialogFragment createDialog(String message,
                                                    boolean cancelable,
                                                    @Nullable SimpleDialogFragment.Listener listener) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        Bundle args = new Bundle();
        args.putString(SimpleDialogFragment.KEY_MESSAGE, message);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        // The listener lives only in this field, not in the arguments. After the fragment is
        // recreated (rotation, process restart) it is null and OK just closes.
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * A message with an OK button that calls the listener. The listener is not kept across
     * recreation of the fragment.
     */
    public static class SimpleDialogFragment extends DialogFragment {

        /**
         * Shared by createDialog and onCreateDialog; both must use the same key.
         */
        private static final String KEY_MESSAGE = "message";

        @Nullable
        private Listener mListener;

        /**
         * Called when OK is tapped.
         */
        public interface Listener {
            void onOkClicked();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // requireArguments throws when the fragment was built without createDialog, because
            // there are no arguments then.
            return new AlertDialog.Builder(requireContext())
                    .setMessage(requireArguments().getString(KEY_MESSAGE))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // Null after recreation, or when createDialog got no listener.
                        if (mListener != null) {
                            mListener.onOkClicked();
                        }
                    })
                    .create();
        }
    }
}
