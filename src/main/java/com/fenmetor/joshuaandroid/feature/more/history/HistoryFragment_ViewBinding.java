/*
 * Connects HistoryFragment to the views under a given root. The constructor fills all seven view
 * fields and fails if any id is missing or has the wrong type. It sends delete-button clicks
 * through a debouncing listener to onDeleteButtonClick. The sync button's listener is not set
 * here; initView in the fragment sets it. unbind() nulls the fields and detaches the listener, and
 * it may run once per instance.
 */
package com.fenmetor.joshuaandroid.feature.more.history;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid_base_mobile.presentation.common.widget.SyncImageButton;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    private View view7f0900c4;

    public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup names the field in its error message, so a layout without
        // words_recycler_view fails here with mHistoryRecyclerView named.
        target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.words_recycler_view, "field 'mHistoryRecyclerView'", RecyclerView.class);
        target.mHintTextView = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintTextView'", TextView.class);
        target.mSyncImageButton = Utils.findRequiredViewAsType(source, R.id.toolbar_sync_button, "field 'mSyncImageButton'", SyncImageButton.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEmptyHistoryIcon = Utils.findRequiredViewAsType(source, R.id.empty_history_image_view, "field 'mEmptyHistoryIcon'", ImageView.class);
        target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mToolbarTitleTextView'", TextView.class);
        // The delete button is looked up once and used twice: cast into mDeleteAllButton and kept
        // in view7f0900c4 for its click listener.
        view = Utils.findRequiredView(source, R.id.delete_image_button, "field 'mDeleteAllButton'");
        // castView throws if the found view is not an ImageButton.
        target.mDeleteAllButton = Utils.castView(view, R.id.delete_image_button, "field 'mDeleteAllButton'", ImageButton.class);
        view7f0900c4 = view;
        // The debouncing listener ignores rapid repeat taps, so onDeleteButtonClick is not
        // triggered several times by one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        // target doubles as the bound flag: once it is null, any further unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHistoryRecyclerView = null;
        target.mHintTextView = null;
        target.mSyncImageButton = null;
        target.mToolbar = null;
        target.mEmptyHistoryIcon = null;
        target.mToolbarTitleTextView = null;
        target.mDeleteAllButton = null;

        // Removing the listener drops the anonymous listener's reference to target held by the
        // button.
        view7f0900c4.setOnClickListener(null);
        view7f0900c4 = null;
    }
}
