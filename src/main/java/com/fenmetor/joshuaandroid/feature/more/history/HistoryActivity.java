/*
 * Screen that hosts the history list. After injection and base setup, onCreate places a new
 * HistoryFragment into the fragment_container view of a generic container layout through
 * navigateTo.
 */
package com.fenmetor.joshuaandroid.feature.more.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseFragmentContainerActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BaseTranslatorFragment;

public class HistoryActivity extends BaseFragmentContainerActivity {

    public static void show(Activity activity) {
        // There is no null check here, so activity must be non-null or the call throws
        // NullPointerException.
        Intent intent = new Intent(activity, HistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected members are ready for the base
        // class's setup.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BaseTranslatorFragment fragment = HistoryFragment.newInstance();
        navigateTo(fragment, false);
    }

}
