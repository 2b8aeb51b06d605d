/*
 * A language list screen that supplies only dependency injection and a launch intent; the list
 * behaviour is inherited from BaseLangListActivity.
 */
package com.fenmetor.joshuaandroid.presentation.settings.system.lang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseLangListActivity;


public class AppLangActivity extends BaseLangListActivity<AppLangPresenter> {

    /**
     * Returns null when context is null, so a caller passing the result to startActivity needs a
     * non-null context. The position may be null, as the system settings screen passes it.
     */
    public static Intent createIntent(Context context, SelectedLangPosition position, LangType langType) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, AppLangActivity.class);
            intent.putExtra("KEY_SELECTED_POSITION", position);
            intent.putExtra("KEY_LANG_TYPE", langType);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate so the presenter exists when the base activity
        // initialises.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }
}
