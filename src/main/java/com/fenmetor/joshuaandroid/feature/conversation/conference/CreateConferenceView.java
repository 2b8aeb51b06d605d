package com.fenmetor.joshuaandroid.feature.conversation.conference;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

/**
 * The conference start form: the user's name and chat language, create a room or go on to join
 * one.
 */
public interface CreateConferenceView extends BaseActivityView {

    /**
     * The name and chat language the form shows; joinConference carries the name on to the join
     * form.
     */
    void showName(String name);

    void showLanguage(Language language);

    /**
     * Goes on to the join form with the user's name.
     */
    void joinConference(String userName);

    /**
     * The room was created and the user is in it.
     */
    void onConferenceCreated();
}
