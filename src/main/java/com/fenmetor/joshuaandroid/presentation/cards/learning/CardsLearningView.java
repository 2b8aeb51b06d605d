package com.fenmetor.joshuaandroid.presentation.cards.learning;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.feature.more.cards.learning.UiCard;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid_base_mobile.ads.banner.AdBannerData;

import java.util.List;

/**
 * The learning screen: a stack of cards that are swiped away as known (to the end) or not known
 * (to the start), then the session's result.
 */
public interface CardsLearningView extends BaseActivityView {

    /**
     * The cards of the session, shown as the stack.
     */
    void setCards(List<UiCard> cards);

    /**
     * No card to learn in the category.
     */
    void setEmpty();

    /**
     * The session is over: successCount of totalCount cards were known.
     */
    void setResults(int successCount, int totalCount);

    /**
     * The top card leaves to the start: not known.
     */
    void swipeCardToStart();

    /**
     * The top card leaves to the end: known.
     */
    void swipeCardToEnd();

    /**
     * State of the current card's speak button.
     */
    void setSpeakState(SpeakImageButton.SpeakState speakState);

    void showAdBanner(AdBannerData adBannerData);

    void hideAdBanner();

    void showInfoDialog();
}
