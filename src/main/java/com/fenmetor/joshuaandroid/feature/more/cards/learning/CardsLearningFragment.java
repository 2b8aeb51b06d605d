/*
 * Shows a deck of memory cards for one category, which the user swipes, taps to flip or marks as
 * remembered or forgotten, and forwards every action to CardsLearningPresenter. The category id
 * travels through the fragment arguments from create to onCreate, where it initialises the
 * presenter. Views bind in onCreateView, which then wires the adapter and the fling listener. The
 * presenter answers through the view methods, which switch among three constraint groups so that
 * only one of the card actions, the results or the empty hint is visible, and which can also swipe
 * the top card programmatically.
 */
package com.fenmetor.joshuaandroid.feature.more.cards.learning;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanotor.ads.banner.BannerUtils;
import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.more.cards.CardsActivity;
import com.fenmetor.joshuaandroid.presentation.cards.learning.CardsLearningView;
import com.fenmetor.joshuaandroid.mvp.view.adapter.CardAdapter;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BasePresenterFragment;
import com.fenmetor.joshuaandroid.mvp.view.widget.swipefling.CardFrameLayout;
import com.fenmetor.joshuaandroid.mvp.view.widget.swipefling.SwipeFlingAdapterView;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid.utils.SpanUtils;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;
import com.fenmetor.joshuaandroid_base_mobile.ads.banner.AdBannerData;
import com.fenmetor.joshuaandroid_base_mobile.ui.view.utils.ViewUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.bundle.Arguments;
import com.fenmetor.joshuaandroid_base_mobile.utils.anaytics.AnalyticsTrackingStrategy;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.Objects;

/**
 * Fragment to display the cards to learn
 */

public class CardsLearningFragment extends BasePresenterFragment<CardsLearningPresenter> implements CardsLearningView {
    /**
     * Argument key written by create and read back in onCreate; both sides must use this constant.
     */
    public static final String EXTRA_KEY_CATEGORY_ID = "EXTRA_KEY_CATEGORY_ID";

    @BindView(R.id.sf_cards)
    SwipeFlingAdapterView mFlingAdapterView;

    @BindView(R.id.tv_results)
    TextView mResultsTextView;

    @BindView(R.id.btn_speak)
    SpeakImageButton mSpeakButton;

    @BindView(R.id.tv_empty_hint)
    TextView mEmptyTextView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.card_actions_group)
    Group mCardActionsGroup;

    @BindView(R.id.learning_results_group)
    Group mLearningResultsGroup;

    @BindView(R.id.learning_empty_results_group)
    Group mLearningEmptyResultsGroup;

    @BindView(R.id.fl_adview)
    FrameLayout mAdFrameLayout;

    IAppAdView mAdView;

    private CardAdapter mCardAdapter;

    /**
     * Left exits go to onCardSwipeLeft and right exits to onCardSwipeRight, with the
     * isProgrammatically flag passed through untouched; the data object is cast to UiCard, so
     * every adapter item must be a UiCard.
     */
    private SwipeFlingAdapterView.FlingListener mFlingListener =
            new SwipeFlingAdapterView.FlingListener() {
                @Override
                public void onLeftCardExit(Object dataObject, boolean isProgrammatically) {
                    getPresenter().onCardSwipeLeft((UiCard) dataObject, isProgrammatically);
                }

                @Override
                public void onRightCardExit(Object dataObject, boolean isProgrammatically) {
                    getPresenter().onCardSwipeRight((UiCard) dataObject, isProgrammatically);
                }
            };

    public static Fragment create(Long categoryId) {
        Bundle args = new Bundle();
        // putLong unboxes the id, so a null categoryId throws NullPointerException here instead of
        // storing nothing.
        args.putLong(EXTRA_KEY_CATEGORY_ID, categoryId);
        CardsLearningFragment fragment = new CardsLearningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_cards_learning;
    }

    @Override
    public AnalyticsTrackingStrategy getTrackingStrategy() {
        return AnalyticsTrackingStrategy.VISIBILITY_CALLBACKS;
    }

    @Override
    public String getAnalyticScreenName() {
        return "Learn Cards screen";
    }

    @Override
    public void hideAdBanner() {
        BannerUtils.hideBanner(mAdFrameLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before getPresenter is used below.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        Long categoryId = Arguments.getLongArgOrNull(EXTRA_KEY_CATEGORY_ID, getArguments());
        // A missing argument yields null, and requireNonNull throws at once, before the presenter
        // is initialised with it.
        getPresenter().init(Objects.requireNonNull(categoryId));
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        // Binding must precede initFlipView and the toolbar setup, since both read the bound
        // fields.
        ButterKnife.bind(this, view);
        initFlipView();
        setupToolbarWithBackButton(mToolbar);
    }

    @OnClick(R.id.btn_restart)
    void restart() {
        getPresenter().onRestartClick();
    }

    @OnClick(R.id.btn_reset)
    void reset() {
        getPresenter().onResetClick();
    }

    @OnClick(R.id.btn_forgot)
    void forgot() {
        // getCurrentUiCard returns null when no card view is selected, and that null reaches the
        // presenter as it is.
        getPresenter().onForgotClick(getCurrentUiCard());
    }

    @OnClick(R.id.toolbar_info_image_button)
    void onInfoClick() {
        getPresenter().onToolbarInfoClick();
    }

    @OnClick(R.id.btn_speak)
    void onSpeakClick() {
        // Passes the presenter the top card, which side of it faces up, and whether the speak
        // button is already in progress.
        CardFrameLayout topCardView = (CardFrameLayout) mFlingAdapterView.getSelectedView();
        UiCard uiCard = topCardView.getUiCard();
        getPresenter().onSpeakClick(mSpeakButton.isInProgress(), uiCard, topCardView.isFrontVisible());
    }

    @OnClick(R.id.btn_remember)
    void remember() {
        getPresenter().onRememberClick(getCurrentUiCard());
    }

    @Override
    public void swipeCardToStart() {
        // Start maps to the left exit and end to the right exit, matching onCardSwipeLeft and
        // onCardSwipeRight in the fling listener.
        mFlingAdapterView.getTopCardListener().selectLeftProgrammatically();
    }

    @Override
    public void swipeCardToEnd() {
        mFlingAdapterView.getTopCardListener().selectRightProgrammatically();
    }

    @Override
    public void setCards(List<UiCard> cards) {
        // Shows the card actions group and hides the results and empty groups before the cards
        // reach the adapter.
        setViewsGroupVisible(mCardActionsGroup);
        mCardAdapter.insertAll(cards);
    }

    @Override
    public void setEmpty() {
        // Hands the adapter null instead of a card list, then lets the empty-hint group replace
        // the other two.
        mCardAdapter.insertAll(null);
        setViewsGroupVisible(mLearningEmptyResultsGroup);

        String hintText1 = getString(R.string.memory_cards_empty_hint_first);
        // Joins the two hint strings with three newlines and enlarges only the first by 1.3; with
        // a 12-character first hint, both spans cover indices 0 to 12 and the second hint starts
        // at index 15.
        Spannable spannable = SpanUtils.spanDifferentSize(hintText1 + "\n\n\n" +
                getString(R.string.memory_cards_empty_hint_second), 0, hintText1.length(), 1.3f);

        // The colour span uses the same range as the size span, so only the first hint takes the
        // primary text colour.
        spannable = SpanUtils.spanDifferentColor(spannable, ContextCompat.getColor(requireActivity(),
                R.color.color_primary_text), 0, hintText1.length());

        mEmptyTextView.setText(spannable);
    }

    @Override
    public void setResults(int successCount, int totalCount) {
        mCardAdapter.insertAll(null);
        setViewsGroupVisible(mLearningResultsGroup);

        // Builds the score as plain text; for example, 7 remembered out of 10 shows 7/10.
        mResultsTextView.setText(successCount + "/" + totalCount);
    }

    @Override
    public void setSpeakState(SpeakImageButton.SpeakState speakState) {
        mSpeakButton.setSpeakState(speakState);
    }

    @Override
    public void showAdBanner(AdBannerData adBannerData) {
        BannerUtils.showBanner(adBannerData, getActivity(), mAdView, mAdFrameLayout);
    }

    /**
     * Casts the host to CardsActivity, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    @Override
    public void showInfoDialog() {
        ((CardsActivity) getActivity()).showInfoDialog();
    }

    private void flipSelectedCard(int itemPosition, Object itemAdapter) {
        View selectedView = mFlingAdapterView.getSelectedView();
        // A null or non-card selected view fails the instanceof test, so a tap with no card does
        // nothing; the position and adapter arguments are not read.
        if (selectedView instanceof CardFrameLayout) {
            ((CardFrameLayout) selectedView).flipCard();
        }
    }

    private void initFlipView() {
        // The adapter receives the fling view itself as well as the activity, and the listeners
        // are set only after the adapter is attached.
        mCardAdapter = new CardAdapter(getActivity(), mFlingAdapterView);
        mFlingAdapterView.setAdapter(mCardAdapter);
        mFlingAdapterView.setFlingListener(mFlingListener);

        // An item click flips whatever view is currently selected, not the view at the clicked
        // position.
        mFlingAdapterView.setOnItemClickListener((itemPosition, itemAdapter) -> flipSelectedCard(itemPosition, itemAdapter));
    }

    private UiCard getCurrentUiCard() {
        CardFrameLayout cardFrameLayout = (CardFrameLayout) mFlingAdapterView.getSelectedView();
        // Returns null when the fling view has no selected view, for example after setEmpty or
        // setResults.
        return cardFrameLayout != null ? cardFrameLayout.getUiCard() : null;
    }

    private void setViewsGroupVisible(Group group) {
        // When group is one of the three, only that group ends up visible; any other value,
        // including null, hides all three, because equals matches only the same group.
        Stream.of(new Group[]{mLearningResultsGroup, mLearningEmptyResultsGroup, mCardActionsGroup})
                .forEach(item -> ViewUtils.setViewVisible(item, item.equals(group)));
    }
}
