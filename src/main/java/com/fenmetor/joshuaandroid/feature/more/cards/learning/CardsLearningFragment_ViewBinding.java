/*
 * Binds CardsLearningFragment's views from its inflated layout and sends six button clicks to the
 * fragment's handlers, then reverses both in unbind. Nine view fields are assigned on the
 * fragment, and each clickable view is also kept in a field here so that unbind can detach its
 * listener. The speak button is both a field and a click source, so it is found once and reused
 * for both. unbind clears the target first and throws on a second call.
 */
package com.fenmetor.joshuaandroid.feature.more.cards.learning;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.view.widget.swipefling.SwipeFlingAdapterView;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;

public class CardsLearningFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are cleared.
     */
    private CardsLearningFragment target;

    private View viewForgot;
    private View viewRemember;
    private View viewReset;
    private View viewInfo;
    private View viewRestart;
    private View viewSpeak;

    /**
     * source is the fragment's root view; each required lookup throws IllegalStateException with
     * its quoted description when the id is missing, and any fields set before that point stay
     * assigned.
     */
    public CardsLearningFragment_ViewBinding(final CardsLearningFragment target, View source) {
        this.target = target;

        target.mFlingAdapterView = Utils.findRequiredViewAsType(source, R.id.sf_cards, "field 'mFlingAdapterView'", SwipeFlingAdapterView.class);
        target.mResultsTextView = Utils.findRequiredViewAsType(source, R.id.tv_results, "field 'mResultsTextView'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is a SpeakImageButton, and the description names both uses, so a missing id reports
        // them together.
        view = Utils.findRequiredView(source, R.id.btn_speak, "field 'mSpeakButton' and method 'onSpeakClick'");
        target.mSpeakButton = Utils.castView(view, R.id.btn_speak, "field 'mSpeakButton'", SpeakImageButton.class);
        viewSpeak = view;
        // Debounced like the other listeners, so repeated taps before clicking is re-enabled on
        // the main thread call onSpeakClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSpeakClick();
            }
        });
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mEmptyTextView'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCardActionsGroup = Utils.findRequiredViewAsType(source, R.id.card_actions_group, "field 'mCardActionsGroup'", Group.class);
        target.mLearningResultsGroup = Utils.findRequiredViewAsType(source, R.id.learning_results_group, "field 'mLearningResultsGroup'", Group.class);
        target.mLearningEmptyResultsGroup = Utils.findRequiredViewAsType(source, R.id.learning_empty_results_group, "field 'mLearningEmptyResultsGroup'", Group.class);
        target.mAdFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_adview, "field 'mAdFrameLayout'", FrameLayout.class);
        // Restart, reset, forgot, info and remember have no field on the fragment, so their views
        // are held only in this class's fields.
        view = Utils.findRequiredView(source, R.id.btn_restart, "method 'restart'");
        viewRestart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.restart();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forgot, "method 'forgot'");
        viewForgot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgot();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_info_image_button, "method 'onInfoClick'");
        viewInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInfoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_remember, "method 'remember'");
        viewRemember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.remember();
            }
        });
    }

    @Override
    public void unbind() {
        CardsLearningFragment target = this.target;
        // A second call finds the target already null and throws, instead of dereferencing
        // listener views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the views of the bound layout.
        target.mFlingAdapterView = null;
        target.mResultsTextView = null;
        target.mSpeakButton = null;
        target.mEmptyTextView = null;
        target.mToolbar = null;
        target.mCardActionsGroup = null;
        target.mLearningResultsGroup = null;
        target.mLearningEmptyResultsGroup = null;
        target.mAdFrameLayout = null;

        // Detaching each listener removes the anonymous instance that captured target, before the
        // stored view reference is itself cleared.
        viewSpeak.setOnClickListener(null);
        viewSpeak = null;
        viewRestart.setOnClickListener(null);
        viewRestart = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewForgot.setOnClickListener(null);
        viewForgot = null;
        viewInfo.setOnClickListener(null);
        viewInfo = null;
        viewRemember.setOnClickListener(null);
        viewRemember = null;
    }
}
