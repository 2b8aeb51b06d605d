/*
 * Language picker for chat, reusing the base list screen with a ChatLangPresenter and its own
 * analytics screen name.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.presenter.chat.ChatLangPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseLangListActivity;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;

public class ChatLangActivity extends BaseLangListActivity<ChatLangPresenter> {

    public static Intent createIntent(
            Context context,
            SelectedLangPosition position,
            LangType type) {
        // A null context gives a null intent, so callers must check the result before starting it.
        if (context != null) {
            Intent intent = new Intent(context, ChatLangActivity.class);
            // These two extras are what the base onCreate reads into the presenter.
            intent.putExtra(KEY_SELECTED_POSITION, position);
            intent.putExtra(KEY_LANG_TYPE, type);
            return intent;
        }

        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate gives the base class a presenter to set up from the
        // intent.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Chat Language screen";
    }
}
