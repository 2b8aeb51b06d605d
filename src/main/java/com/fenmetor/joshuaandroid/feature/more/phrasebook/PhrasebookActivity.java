/*
 * Opens the phrasebook screen. On creation it injects dependencies, binds the toolbar with a back
 * button and shows the phrase categories fragment. The base container class gets its layout and
 * container ids from the two overrides here.
 */
package com.fenmetor.joshuaandroid.feature.more.phrasebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseFragmentContainerActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.PhraseCategoriesFragment;

public class PhrasebookActivity extends BaseFragmentContainerActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static void show(Activity context){
        // Passes no extras, so every launch ends up on the categories list that onCreate navigates
        // to.
        context.startActivity(new Intent(context, PhrasebookActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_toolbar_fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base screen's fields are injected before super.onCreate uses them.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupToolbarWithBackButton(mToolbar);

        // This runs on every onCreate call, and the categories list is the first fragment the
        // container receives.
        navigateTo(PhraseCategoriesFragment.newInstance(),false);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }
}
