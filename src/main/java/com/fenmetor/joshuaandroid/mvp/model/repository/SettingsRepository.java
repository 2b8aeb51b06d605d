package com.fenmetor.joshuaandroid.mvp.model.repository;

/**
 * The app's own settings kept on the device. Nothing in the build calls it yet; its calls come with
 * the settings screens that use it.
 */
public interface SettingsRepository {

    /**
     * How many cards a learning session has.
     */
    int getCardsPerSession();

    /**
     * Sets the number that getCardsPerSession returns.
     */
    void setCardsPerSession(int count);

    /**
     * How often a favourite is to be known as a card before it no longer comes up.
     */
    int getCardRepetitions();

    /**
     * Sets the count that getCardRepetitions returns.
     */
    void setCardRepetitions(int count);
}
