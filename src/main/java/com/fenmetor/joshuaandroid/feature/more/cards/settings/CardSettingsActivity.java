/*
 * Settings screen where the user picks the number of cards per session and the number of
 * repetitions using two number pickers. The presenter sends stored values in through
 * setCardsPerSession and setRepetitions. Each value the user picks goes from the picker listeners
 * to the presenter's save methods and to an analytics CHANGE event under this screen's name.
 */
package com.fenmetor.joshuaandroid.feature.more.cards.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.presentation.contract.view.CardSettingsView;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;

import me.angrybyte.numberpicker.view.ActualNumberPicker;

public class CardSettingsActivity extends BaseTranslatorPresenterActivity<CardSettingsPresenter>
        implements CardSettingsView {

    /**
     * A null ctx is ignored, so callers may pass a context that could be absent.
     */
    public static void show(Context ctx) {
        if (ctx != null) {
            Intent cardSettingsIntent = new Intent(ctx, CardSettingsActivity.class);
            ctx.startActivity(cardSettingsIntent);
        }
    }

    @BindView(R.id.np_cards_per_session)
    ActualNumberPicker mCardSessionPicker;

    @BindView(R.id.np_repetitions)
    ActualNumberPicker mRepetitionsPicker;

    /**
     * Only newValue is used: it is saved through the presenter and logged with the key
     * cards_per_session_value, and oldValue is ignored.
     */
    private void onCardsPerSessionChanged(int oldValue, int newValue) {
        mPresenter.saveCardsPerSession(newValue);
        mTracker.trackEvent(getAnalyticScreenName(), "CHANGE",
                "cards_per_session_value", newValue);
    }

    /**
     * Same pattern as onCardsPerSessionChanged, with the key repetitions_value.
     */
    private void onRepetitionsChanged(int oldValue, int newValue) {
        mPresenter.saveRepetitions(newValue);
        mTracker.trackEvent(getAnalyticScreenName(), "CHANGE",
                "repetitions_value", newValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mPresenter and mTracker are set before any
        // base-class setup uses them.
        AppComponentProvider.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);

        // Binding must come before the listener setup below, since both picker fields stay null
        // until bind runs.
        ButterKnife.bind(this);
        mCardSessionPicker.setListener((oldValue, newValue) -> onCardsPerSessionChanged(oldValue, newValue));
        mRepetitionsPicker.setListener((oldValue, newValue) -> onRepetitionsChanged(oldValue, newValue));
    }

    @OnClick(R.id.ib_back)
    void back() {
        mTracker.trackClickEvent("START", "back_from_current_screen");
        onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_card_settings;
    }

    @Override
    protected int getContentLayoutResId() {
        return 0;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "card_settings";
    }

    @Override
    public void setCardsPerSession(int count) {
        mCardSessionPicker.setValue(count);
    }

    @Override
    public void setRepetitions(int count) {
        mRepetitionsPicker.setValue(count);
    }
}
