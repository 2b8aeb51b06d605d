/*
 * Shows an info dialog as a bottom sheet with an image, a title, a description and up to three
 * buttons. newInstance packs everything into the arguments bundle, and initView reads it back. The
 * host Activity must implement InfoDialogActionListener, which onAttach checks, and it receives
 * the button clicks. Setup runs in lifecycle order: onCreateDialog installs show and dismiss
 * listeners, onCreateView inflates the default or custom layout in a themed context, and
 * onViewCreated injects the tracker, binds views and fills them. When the dialog is shown, the
 * sheet is forced to full height and expanded, and any collapse dismisses it.
 */
package com.fenmetor.joshuaandroid.mvp.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.presentation.common.view.dialog.BaseBottomSheetFragment;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.bundle.Arguments;

import java.util.Objects;

import javax.inject.Inject;

public class InfoBottomSheetFragment extends BaseBottomSheetFragment {
    /**
     * Bundle keys written by newInstance and read by initView or getLayoutRes; both sides must use
     * the same constant.
     */
    private static final String EXTRA_POSITIVE_BUTTON_TEXT = "extraPositiveButtonResId";
    private static final String EXTRA_NEUTRAL_BUTTON_TEXT = "extraNeutralButtonText";
    private static final String EXTRA_NEGATIVE_BUTTON_TEXT = "extraNegativeButtonResId";
    private static final String EXTRA_TITLE = "extraTitleResId";
    private static final String EXTRA_CUSTOM_LAYOUT = "extraCustomLayout";
    private static final String EXTRA_ANALYTICS_SCREEN_NAME = "extraAnalyticsScreenName";
    private static final String EXTRA_DESCRIPTION = "extraDescriptionResId";
    private static final String EXTRA_IMAGE_RES_ID = "extraImageResId";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.positive_button)
    Button mPositiveButton;
    @BindView(R.id.negative_button)
    Button mNegativeButton;
    /**
     * Optional in the binding, since a custom layout may omit it. Every use is null-checked.
     */
    @BindView(R.id.neutral_button)
    Button mNeutralButton;
    /**
     * Its parent is the bottom sheet view, which setBottomSheetFullHeight resizes.
     */
    @BindView(R.id.root_container)
    ViewGroup mRootContainer;
    @BindView(R.id.info_image_view)
    ImageView mImageView;
    @BindView(R.id.info_title_text_view)
    TextView mTitleTextView;
    @BindView(R.id.info_description_text_view)
    TextView mDescriptionTextView;

    /**
     * Injected in onViewCreated; the show, dismiss and back handlers use it afterwards.
     */
    @Inject
    AnalyticsTracker mTracker;

    /**
     * Taken from the arguments at the end of initView, and used as the screen name for every
     * tracked event.
     */
    private String mAnalyticsScreenName;
    /**
     * The attached Activity, cast in onAttach; all three button handlers call it through
     * getListener().
     */
    private InfoDialogActionListener mInfoDialogActionListener;

    public interface InfoDialogActionListener {
        void onInfoDialogPositiveButtonClick();

        void onInfoDialogNegativeButtonClick();

        void onInfoDialogNeutralButtonClick();
    }

    /**
     * The show and dismiss listeners rely on the tracker and screen name from onViewCreated.
     * DialogFragment shows the dialog in onStart, which comes after view creation.
     */
    private void onDialogShown(Dialog dialog, DialogInterface dialogInterface) {
        mTracker.trackEvent(mAnalyticsScreenName, "Popup shown");
        overrideBottomSheetBehavior(dialog);
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        mTracker.trackEvent(mAnalyticsScreenName, "Popup dismissed");
    }

    private void onBackToolbarClick(View view) {
        mTracker.trackEvent(mAnalyticsScreenName, "Click Back toolbar button");
        // Collapses rather than dismissing directly; the collapse callback then performs the
        // dismiss.
        smoothDismiss();
    }

    /**
     * Only reports the click; the dialog stays open unless the listener closes it.
     */
    private void onPositiveButtonClick(View view) {
        getListener().onInfoDialogPositiveButtonClick();
    }


    private int getIntArgumentOrThrow(String argumentKey) {
        return Arguments.getIntArgumentOrThrow(argumentKey, getArguments());
    }

    private int getLayoutRes() {
        // -1 is the marker newInstance stores when no custom layout was given. For example,
        // passing null gives -1, which selects the default layout.
        int customLayoutResId = getArguments().getInt(EXTRA_CUSTOM_LAYOUT, -1);
        return customLayoutResId == -1 ? R.layout.dialog_pocket_translator_info : customLayoutResId;
    }

    private InfoDialogActionListener getListener() {
        return mInfoDialogActionListener;
    }

    private String getStringArgumentOrThrow(String argumentKey) {
        return Arguments.getStringArgumentOrThrow(argumentKey, getArguments());
    }

    private void onNegativeButtonClick(View view) {
        getListener().onInfoDialogNegativeButtonClick();
    }

    /**
     * Replaces the dialog's show and dismiss listeners with ones that track analytics; the show
     * listener also sets up the sheet behavior.
     */
    private void initDialog(Dialog dialog) {
        dialog.setOnShowListener(dialogInterface -> onDialogShown(dialog, dialogInterface));
        dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
    }

    private void initView() {
        mToolbar.setNavigationOnClickListener(view -> onBackToolbarClick(view));
        mPositiveButton.setOnClickListener(view -> onPositiveButtonClick(view));
        mNegativeButton.setOnClickListener(view -> onNegativeButtonClick(view));
        if (mNeutralButton != null) {
            mNeutralButton.setOnClickListener(view -> onNeutralButtonClick(view));
        }

        // The image, title, description and positive text are mandatory and are read through the
        // Arguments helpers.
        int imageResId = getIntArgumentOrThrow(EXTRA_IMAGE_RES_ID);
        mImageView.setImageResource(imageResId);

        String titleText = getStringArgumentOrThrow(EXTRA_TITLE);
        mTitleTextView.setText(titleText);

        String description = getStringArgumentOrThrow(EXTRA_DESCRIPTION);
        mDescriptionTextView.setText(description);

        String positiveButtonText = getStringArgumentOrThrow(EXTRA_POSITIVE_BUTTON_TEXT);
        mPositiveButton.setText(positiveButtonText);

        // The negative text is optional: a null value hides the button, and setText(null) leaves
        // it empty.
        String negativeButtonText = getArguments().getString(EXTRA_NEGATIVE_BUTTON_TEXT, null);
        ViewUtils.setViewVisible(mNegativeButton, (negativeButtonText != null));
        mNegativeButton.setText(negativeButtonText);

        // The neutral text is applied only when the inflated layout has a neutral button;
        // otherwise the argument is ignored.
        if (mNeutralButton != null) {
            String neutralButtonText = getArguments().getString(EXTRA_NEUTRAL_BUTTON_TEXT, null);
            ViewUtils.setViewVisible(mNeutralButton, (neutralButtonText != null));
            mNeutralButton.setText(neutralButtonText);
        }

        // Throws NullPointerException when no screen name was passed, because every tracked event
        // needs it.
        mAnalyticsScreenName = Objects.requireNonNull(getArguments().getString(EXTRA_ANALYTICS_SCREEN_NAME, null));
    }

    private void onNeutralButtonClick(View view) {
        getListener().onInfoDialogNeutralButtonClick();
    }

    /**
     * Nullable strings for the negative and neutral buttons are stored as given and later hide
     * those buttons. A null customFragmentLayoutRes is stored as -1.
     */
    public static final InfoBottomSheetFragment newInstance(@DrawableRes int imageResId,
                                                            String titleText,
                                                            String description,
                                                            String positiveButtonText,
                                                            String negativeButtonText,
                                                            String neutralButtonText,
                                                            @Nullable @LayoutRes Integer customFragmentLayoutRes,
                                                            String analyticsScreenName) {
        InfoBottomSheetFragment fragment = new InfoBottomSheetFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_IMAGE_RES_ID, imageResId);
        args.putString(EXTRA_TITLE, titleText);
        args.putString(EXTRA_DESCRIPTION, description);
        args.putString(EXTRA_POSITIVE_BUTTON_TEXT, positiveButtonText);
        args.putString(EXTRA_NEGATIVE_BUTTON_TEXT, negativeButtonText);
        args.putString(EXTRA_NEUTRAL_BUTTON_TEXT, neutralButtonText);
        args.putString(EXTRA_ANALYTICS_SCREEN_NAME, analyticsScreenName);
        args.putInt(EXTRA_CUSTOM_LAYOUT, customFragmentLayoutRes != null ? customFragmentLayoutRes : -1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Peek height 0 means the collapsed state shows nothing, so collapsing is treated as closing.
     * The callback dismisses on STATE_COLLAPSED, and smoothDismiss relies on that to close the
     * dialog after the slide-down.
     */
    private void overrideBottomSheetBehavior(Dialog dialog) {
        // OVERRIDE BEHAVIOR
        BottomSheetBehavior bottomSheetBehavior = getBottomSheetBehavior(dialog);
        bottomSheetBehavior.setPeekHeight(0);
        setBottomSheetFullHeight();
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Allows state loss, so the dismiss also works when it comes from a sheet
                    // animation after the host has saved its state.
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Expands right away so the full-height sheet opens fully instead of at the zero peek
        // height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void setBottomSheetFullHeight() {
        // Assumes the root container sits directly inside the bottom sheet, whose layout params
        // are CoordinatorLayout params; otherwise the cast throws ClassCastException.
        View rootView = (View) mRootContainer.getParent();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rootView.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that does not implement the interface fails the cast. The
            // ClassCastException is rethrown as IllegalArgumentException naming the required
            // interface.
            mInfoDialogActionListener = (InfoDialogActionListener) context;
        } catch (Throwable throwable) {
            throw new IllegalArgumentException("Context must implement " + InfoDialogActionListener.class.getSimpleName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        initDialog(dialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // cloneInContext with a ContextThemeWrapper makes the inflated views use AppThemeDialog.
        // attachToRoot is false because the fragment adds the view itself.
        return inflater
                .cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppThemeDialog))
                .inflate(getLayoutRes(), container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must happen before initView and before the dialog is shown, since both paths
        // use mTracker.
        AppComponentProvider.getAppComponent().inject(this);
        ButterKnife.bind(this, view);
        initView();
    }

    /**
     * Only starts a collapse. The actual dismiss comes from the state callback installed in
     * onDialogShown, so before the dialog has been shown this does not close it.
     */
    public void smoothDismiss() {
        getBottomSheetBehavior(getDialog()).setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
