/*
 * Connects CardSettingsActivity to its views. The constructor finds both number pickers and the
 * back button under a root view and stores the pickers in the activity's fields. It routes
 * back-button clicks to back() through a debouncing listener. unbind() undoes this once, and a
 * second call throws IllegalStateException.
 */
package com.fenmetor.joshuaandroid.feature.more.cards.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbelix.translator.R;

import me.angrybyte.numberpicker.view.ActualNumberPicker;

public class CardSettingsActivity_ViewBinding implements Unbinder {
    private CardSettingsActivity target;

    private View view7f09011c;

    public CardSettingsActivity_ViewBinding(CardSettingsActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CardSettingsActivity_ViewBinding(final CardSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is missing or the view is not an
        // ActualNumberPicker, naming the field in the message.
        target.mCardSessionPicker = Utils.findRequiredViewAsType(source, R.id.np_cards_per_session, "field 'mCardSessionPicker'", ActualNumberPicker.class);
        target.mRepetitionsPicker = Utils.findRequiredViewAsType(source, R.id.np_repetitions, "field 'mRepetitionsPicker'", ActualNumberPicker.class);
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
        // The button is kept in view7f09011c only so unbind can remove its click listener.
        view7f09011c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        CardSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardSessionPicker = null;
        target.mRepetitionsPicker = null;

        view7f09011c.setOnClickListener(null);
        view7f09011c = null;
    }
}
