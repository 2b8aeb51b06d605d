package com.fenmetor.joshuaandroid.presentation.contract.view;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The cards' settings: how many cards a session has, and how often a card is to be known before
 * it is learnt.
 */
public interface CardSettingsView extends BaseActivityView {

    /**
     * Cards shown in one learning session.
     */
    void setCardsPerSession(int count);

    /**
     * How often a card must be known before it is learnt.
     */
    void setRepetitions(int count);
}
