/*
 * A language-list screen built on BaseLangListActivity with a WebLangPresenter. Callers build its
 * intent with createIntent, which stores the selected tab position and language type as extras,
 * and onCreate injects dependencies before the base class setup runs.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.presenter.WebLangPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseLangListActivity;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;

public class WebLangActivity extends BaseLangListActivity<WebLangPresenter> {

    /**
     * Returns null when the context is null, so callers must check the result before starting it;
     * both extras are stored under fixed string keys.
     */
    public static Intent createIntent(Context context, SelectedLangPosition selectedTabPosition, LangType langType) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, WebLangActivity.class);
            intent.putExtra("KEY_SELECTED_POSITION", selectedTabPosition);
            intent.putExtra("KEY_LANG_TYPE", langType);
        }
        return intent;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "web_lang";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the presenter is in place before the base list
        // activity's own onCreate executes.
        AppComponentProvider.getAppComponent()
                .inject(this);
        super.onCreate(savedInstanceState);
    }
}
