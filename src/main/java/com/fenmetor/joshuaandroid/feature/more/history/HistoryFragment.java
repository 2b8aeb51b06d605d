/*
 * Shows the translation history as a list with per-item open, bookmark and delete actions, a
 * delete-all button, a sync button and tooltip hints. Most actions are forwarded to
 * HistoryPresenter, which answers through view methods such as setHistory, showDeleteDialog,
 * openTranslationScreen and the tooltip calls. isBookMarks returns false here. onCreate passes it
 * to the presenter, and it also selects the dialog and tooltip texts, so overriding it changes
 * both the mode and the wording. Views are bound in onCreateView before initView builds the
 * adapter, so adapter-backed methods need the view created first.
 */
package com.fenmetor.joshuaandroid.feature.more.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.model.db.model.HistoryItem;
import com.fenmetor.joshuaandroid.mvp.view.activity.TranslatePictureActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.HistoryRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BasePresenterFragment;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BaseTranslatorFragment;
import com.fenmetor.joshuaandroid.mvp.view.widget.DividerItemDecoration;
import com.fenmetor.joshuaandroid.utils.DividerUtils;
import com.fenmetor.joshuaandroid.utils.onboarding.TourGuideUtilsKt;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SyncImageButton;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem;
import com.fenmetor.joshuaandroid_base_mobile.utils.collections.CollectionUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

import java.util.List;

import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

public class HistoryFragment extends BasePresenterFragment<HistoryPresenter> implements HistoryView {

    private static final String TAG = HistoryFragment.class.getSimpleName();

    @BindView(R.id.words_recycler_view)
    RecyclerView mHistoryRecyclerView;

    @BindView(R.id.delete_image_button)
    ImageButton mDeleteAllButton;

    @BindView(R.id.tv_hint)
    protected TextView mHintTextView;

    @BindView(R.id.empty_history_image_view)
    protected ImageView mEmptyHistoryIcon;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.toolbar_sync_button)
    protected SyncImageButton mSyncImageButton;

    @BindView(R.id.title_text_view)
    protected TextView mToolbarTitleTextView;

    /**
     * Created in initRecycler. setHistory, finishTourGuide and scheduleShowBookmarkTooltip use it
     * without a null check, so they assume the view exists.
     */
    private HistoryRecyclerAdapter mAdapter;
    /**
     * Holds only the per-item delete dialog, so a new one can replace an open one and onStop can
     * dismiss it.
     */
    private AlertDialog mAlertDialog;

    protected boolean isBookMarks() {
        return false;
    }

    /**
     * Created lazily by getTourGuide and reused for every tooltip. It is still null if no tooltip
     * has been shown.
     */
    private TourGuide mTourGuide;

    /**
     * The null check drops the click instead of crashing when getPresenter returns null.
     */
    private void onHistoryItemClicked(HistoryItem item) {
        HistoryPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onHistoryItemClick(item);
        }
    }

    private void onBookmarkItemClicked(HistoryItem item) {
        HistoryPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onBookmarkClick(item);
        }
    }

    private void onDeleteItemClicked(HistoryItem item) {
        if (getPresenter() != null) {
            getPresenter().onDeleteWordClick(item);
        }
    }

    private void onBookmarkHintRequested(View view) {
        showBookmarkTooltip(view);
    }

    /**
     * Kept as a field so the tour guide built in getTourGuide receives this one listener instance.
     */
    private View.OnClickListener mOnTourGuideOverlayClickListener = view -> onTourGuideOverlayClicked(view);

    /**
     * Builds the tour guide on first use with the overlay listener, then returns the same instance
     * on later calls.
     */
    private TourGuide getTourGuide() {
        if (mTourGuide == null) {
            mTourGuide = TourGuideUtilsKt.getTourGuide(requireActivity(), mOnTourGuideOverlayClickListener);
        }
        String logMessage = "getTourGuide() " + "mTourGuide: " + mTourGuide.hashCode();

        return mTourGuide;
    }

    private void onSyncButtonClicked(View view) {
        getPresenter().onSyncClick();
    }

    /**
     * No arguments are set, because the screen's mode comes from isBookMarks and not from a
     * bundle.
     */
    public static BaseTranslatorFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
    }

    private void initRecycler() {
        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, list updates from insertAll appear without change animations.
        mHistoryRecyclerView.setItemAnimator(null);
        DividerItemDecoration dividerItemDecoration = DividerUtils.getDefaultDividerItemDecoration(getActivity());
        mHistoryRecyclerView.addItemDecoration(dividerItemDecoration);
        // The four callbacks send item clicks, bookmark clicks, delete clicks and bookmark-hint
        // requests back into this fragment's private handlers.
        mAdapter = new HistoryRecyclerAdapter(
                item -> onHistoryItemClicked(item),
                item -> onBookmarkItemClicked(item),
                item -> onDeleteItemClicked(item),
                view -> onBookmarkHintRequested(view));
        mHistoryRecyclerView.setAdapter(mAdapter);
    }

    private void onTourGuideOverlayClicked(View view) {
        getPresenter().onTourGuideOverlayClick();
    }

    private void initView() {
        initRecycler();
        if (mToolbar != null) {
            setupToolbarWithBackButton(mToolbar);
        }
        mSyncImageButton.setOnClickListener(view -> onSyncButtonClicked(view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate. The presenter then gets its screen name and the
        // bookmarks flag before any view is created.
        AppComponentProvider.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);

        getPresenter().init(getAnalyticScreenName());
        getPresenter().setBookmarks(isBookMarks());
    }

    @Override
    protected void onCreateView(View rootView) {
        super.onCreateView(rootView);
        // Binding happens here because the root view exists only now, and initView needs the bound
        // fields.
        ButterKnife.bind(this, rootView);
        initView();
    }

    @Optional
    @OnClick(R.id.delete_image_button)
    void onDeleteButtonClick() {
        // The click only notifies the presenter. The confirmation comes from
        // showDeleteConfirmDialog, whose OK button leads to onDeleteAllConfirmed.
        getPresenter().onDeleteAllClick();
    }

    /**
     * The dialog and which arguments are unused, and only the positive button is wired to this
     * method.
     */
    private void onDeleteAllConfirmed(DialogInterface dialog, int which) {
        HistoryPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onConfirmDeleteAllClick();
        }
    }

    /**
     * item is the one captured when showDeleteDialog built the dialog, so OK deletes exactly the
     * entry the dialog was opened for.
     */
    private void onDeleteItemConfirmed(HistoryItem item, DialogInterface dialog, int which) {
        HistoryPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.deleteItem(item);
        }
    }

    private void showBookmarkTooltip(View anchorView) {
        // Any tooltip already showing is cleared first. In history mode (isBookMarks false), the
        // add-to-favorites text is chosen and placed below the anchor.
        cleanUpTourGuide();
        int text = isBookMarks() ? R.string.this_button_will_remove_record_from_favorites : R.string.this_button_will_add_record_to_favorites;
        ToolTip tooltip = TourGuideUtilsKt.getTooltip(requireActivity(), text, Gravity.BOTTOM);
        getTourGuide().setToolTip(tooltip).playOn(anchorView);
    }

    @Override
    public void cleanUpTourGuide() {
        // Passes the field directly, so it may receive null if no tooltip has been created yet.
        TourGuideUtilsKt.cleanUpTourGuide(mTourGuide);
    }

    @Override
    public void finishTourGuide() {
        cleanUpTourGuide();
        // Turning the overlay off undoes scheduleShowBookmarkTooltip.
        mAdapter.setShowOverlay(false);
    }

    @Override
    public void onStop() {
        // Only the stored per-item dialog is dismissed. The delete-all dialog is not tracked here.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_history;
    }

    @Override
    public void openRecognitionScreen(HistoryItem historyItem) {
        TranslatePictureActivity.show(getActivity(), historyItem.id());
    }

    @Override
    public void openTranslationScreen(HistoryItem historyItem) {
        MainActivity.showHistory(getActivity(), historyItem.id());
    }

    @Override
    public void scheduleShowBookmarkTooltip() {
        // Clears any tooltip and turns the adapter's overlay on. The hint appears later, when the
        // adapter reports a view to onBookmarkHintRequested.
        cleanUpTourGuide();
        mAdapter.setShowOverlay(true);
    }

    @Override
    public void setHistory(List<HistoryListItem> items) {
        // The adapter gets the items first. The hint text and empty icon are then shown only when
        // CollectionUtils.isEmpty reports an empty list: zero entries show both, and three entries
        // hide both.
        mAdapter.insertAll(items);

        boolean empty = CollectionUtils.isEmpty(items);

        ViewUtils.setViewVisible(mHintTextView, empty);
        ViewUtils.setViewVisible(mEmptyHistoryIcon, empty);
    }

    @Override
    public void setSyncButtonLoading(boolean loading) {
        mSyncImageButton.setLoading(loading);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment is both visible and resumed, so a visibility change
        // before resume does not start a load.
        if (isVisibleToUser && isResumed()) {
            HistoryPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.loadBookmarksOrHistory();
            }
        }
    }

    @Override
    public void showDeleteAllTooltip() {
        cleanUpTourGuide();
        int text = isBookMarks() ? R.string._loc_history_delete_all_bookmarks_tooltip : R.string._loc_history_delete_all_history_tooltip;
        // No gravity is passed here, unlike the bookmark tooltip, so getTooltip's default
        // placement applies.
        ToolTip tooltip = TourGuideUtilsKt.getTooltip(requireActivity(), text);
        getTourGuide().setToolTip(tooltip).playOn(mDeleteAllButton);
    }

    @Override
    public void showDeleteConfirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyleSimple);
        dialog.setMessage(isBookMarks() ? R.string.menu_delete_bookmarks_message : R.string.menu_delete_history_message);
        dialog.setPositiveButton(android.R.string.ok, (dialog1, which) -> onDeleteAllConfirmed(dialog1, which));
        dialog.setNegativeButton(R.string._loc_cancel, null);

        // The result is not kept in mAlertDialog, so onStop does not dismiss this dialog.
        DialogUtils.showSafe(requireActivity(), dialog);
    }

    @Override
    public void showDeleteDialog(HistoryItem item) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyleSimple);
        dialog.setMessage(getString(R.string.menu_delete_history_item_message));
        dialog.setPositiveButton(android.R.string.ok, (dialog1, which) -> onDeleteItemConfirmed(item, dialog1, which));
        dialog.setNegativeButton(R.string._loc_cancel, null);

        // An earlier item dialog is dismissed before the new one is stored, so at most one is
        // tracked at a time.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }

        mAlertDialog = DialogUtils.showSafe(requireActivity(), dialog);
    }

    @Override
    public String getAnalyticScreenName() {
        return "History screen";
    }

}
