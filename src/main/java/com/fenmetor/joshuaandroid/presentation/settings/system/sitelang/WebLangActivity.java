/*
 * Screen for picking a web language, built on the shared language-list activity. It supplies the
 * launch intent, injection and analytics name, and the base class turns the intent extras into
 * presenter state and renders the list.
 */
package com.fenmetor.joshuaandroid.presentation.settings.system.sitelang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseLangListActivity;
import com.fenmetor.joshuaandroid_base_mobile.constants.LangType;
import com.fenmetor.joshuaandroid_base_mobile.constants.SelectedLangPosition;
import y5.AppComponentHolder;

public class WebLangActivity extends BaseLangListActivity<WebLangPresenter> {

    /**
     * Returns null for a null context; otherwise it stores the extras that the base onCreate hands
     * to the presenter.
     */
    public static Intent createIntent(Context context,
                                      SelectedLangPosition selectedPosition,
                                      LangType langType) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, WebLangActivity.class);
            intent.putExtra(KEY_SELECTED_POSITION, selectedPosition);
            intent.putExtra(KEY_LANG_TYPE, langType);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate, because the base onCreate calls mPresenter
        // right away.
        AppComponentHolder.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getAnalyticScreenName() {
        return "web_lang";
    }


}
