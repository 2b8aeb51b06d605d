/*
 * Shows the language list screen, configured through extras that the createIntent factories pack.
 * When opened with a language slot to select, finishing returns that slot code to the caller as an
 * OK result instead of using the base class's finish.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseLangListActivity;
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.LangListPresenter;

public class LangListActivity extends BaseLangListActivity<LangListPresenter> {

    /**
     * Slot codes carried in the KEY_LANG_FOR_SELECT extra; -1 means no slot was requested and is
     * the default when the extra is absent.
     */
    public static int NOTHING_FOR_SELECT = -1;
    public static int FROM_LANG_FOR_SELECT = 1;
    public static int TO_LANG_FOR_SELECT = 2;

    private int mLangForSelect = NOTHING_FOR_SELECT;

    /**
     * Returns null when context is null; omits the slot extra, so onCreate falls back to
     * NOTHING_FOR_SELECT.
     */
    public static Intent createIntent(Context context, SelectedLangPosition selectedPosition, LangType lang) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, LangListActivity.class);
            intent.putExtra("KEY_SELECTED_POSITION", selectedPosition);
            intent.putExtra("KEY_LANG_TYPE", lang);
        }
        return intent;
    }

    public static Intent createIntent(Context context, SelectedLangPosition selectedPosition, LangType lang, int langForSelect) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, LangListActivity.class);
            intent.putExtra("KEY_SELECTED_POSITION", selectedPosition);
            intent.putExtra("KEY_LANG_TYPE", lang);
            intent.putExtra("KEY_LANG_FOR_SELECT", langForSelect);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so injected members are set before the base
        // class's creation code runs.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        if (getIntent() != null)
            mLangForSelect = getIntent().getIntExtra("KEY_LANG_FOR_SELECT", NOTHING_FOR_SELECT);
    }

    @Override
    public void finishScreen() {
        // Example: opened with TO_LANG_FOR_SELECT, finishing sets RESULT_OK with extra value 2,
        // telling the caller which slot to update.
        if (mLangForSelect == NOTHING_FOR_SELECT)
            super.finishScreen();
        else {
            // Report which language slot was being selected back to the caller
            Intent intent = new Intent();
            intent.putExtra("KEY_LANG_FOR_SELECT", mLangForSelect);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
