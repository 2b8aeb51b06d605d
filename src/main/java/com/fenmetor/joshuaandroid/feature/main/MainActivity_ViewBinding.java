/*
 * Binds MainActivity's views from a root view and routes clicks on eight containers to the
 * activity's handler methods, then undoes all of it in unbind. The constructor stores the target
 * and writes seven view fields on it. It also keeps each clickable container in a field of its own
 * so that unbind can later detach that container's listener. Construction must come after the
 * activity's layout is in place, because each lookup is required and throws when its id is absent,
 * and unbind may run only once per instance.
 */
package com.fenmetor.joshuaandroid.feature.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralbelix.translator.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind; a null value means the bindings
     * have already been cleared.
     */
    private MainActivity target;

    /**
     * Each container view is kept only so that unbind can clear its click listener; the clicks
     * themselves go to the activity, not to these references.
     */
    private View viewPhrasebook;
    private View viewHistory;
    private View viewCards;
    private View viewFavourites;
    private View viewKeyboard;
    private View viewWatch;
    private View viewWidget;
    private View viewClipboard;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the whole window through its decor view, so ids anywhere in the activity's
        // content resolve; called before the content view is set, the required lookups would find
        // nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // missing, and the AsType form also fails when the view has another class; a failure
        // midway leaves the earlier fields already assigned on the target.
        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_view, "field 'mBottomNavigationView'", BottomNavigationView.class);
        target.mTranslationBottomNavigationView = Utils.findRequiredView(source, R.id.fl_translation_button_buttons, "field 'mTranslationBottomNavigationView'");
        target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mCancelButton'", Button.class);
        target.mTranslateButton = Utils.findRequiredViewAsType(source, R.id.btn_translate, "field 'mTranslateButton'", Button.class);
        target.mPopupMoreInfoContainer = Utils.findRequiredViewAsType(source, R.id.popup_more_info_container, "field 'mPopupMoreInfoContainer'", ViewGroup.class);
        target.mBottomSheetContainer = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_container, "field 'mBottomSheetContainer'", ViewGroup.class);
        target.mShadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView'");
        // One local variable is reused for all eight click containers, and each view is copied
        // into its dedicated field before its listener is attached.
        View view;
        view = Utils.findRequiredView(source, R.id.phrasebook_container, "method 'onPhrasebookClick'");
        viewPhrasebook = view;
        // Butter Knife's debouncing listener ignores further clicks until it re-enables itself on
        // a later main-thread post, so a fast double tap calls onPhrasebookClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhrasebookClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.history_container, "method 'onHistoryClick'");
        viewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHistoryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cards_container, "method 'onCardsClick'");
        viewCards = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCardsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.favourites_container, "method 'onFavouritesClick'");
        viewFavourites = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFavouritesClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_container, "method 'onKeyboardClick'");
        viewKeyboard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyboardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.watch_container, "method 'onWatchClick'");
        viewWatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWatchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.widget_container, "method 'onWidgetClick'");
        viewWidget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWidgetClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.clipboard_container, "method 'onCopyToClipboardClick'");
        viewClipboard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyToClipboardClick();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The target field doubles as the bound flag: a second call finds it null and throws
        // instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views of the bound layout.
        target.mBottomNavigationView = null;
        target.mTranslationBottomNavigationView = null;
        target.mCancelButton = null;
        target.mTranslateButton = null;
        target.mPopupMoreInfoContainer = null;
        target.mBottomSheetContainer = null;
        target.mShadowView = null;

        // Removing each listener drops the anonymous instance that captured target, so the view no
        // longer reaches the activity; only then is the field itself cleared.
        viewPhrasebook.setOnClickListener(null);
        viewPhrasebook = null;
        viewHistory.setOnClickListener(null);
        viewHistory = null;
        viewCards.setOnClickListener(null);
        viewCards = null;
        viewFavourites.setOnClickListener(null);
        viewFavourites = null;
        viewKeyboard.setOnClickListener(null);
        viewKeyboard = null;
        viewWatch.setOnClickListener(null);
        viewWatch = null;
        viewWidget.setOnClickListener(null);
        viewWidget = null;
        viewClipboard.setOnClickListener(null);
        viewClipboard = null;
    }
}
