/*
 * Opens a screen whose only content is the favourites fragment, placed into the generic
 * fragment-container layout. show starts it from any activity. onCreate injects dependencies, runs
 * the base setup, binds views and then navigates to a new FavoritesFragment.
 */
package com.fenmetor.joshuaandroid.feature.more.bookmarks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseFragmentContainerActivity;

public class FavoritesActivity extends BaseFragmentContainerActivity {

    public static void show(Activity activity) {
        Intent starter = new Intent(activity, FavoritesActivity.class);
        activity.startActivity(starter);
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
        // Injection comes before super.onCreate, so the base class's setup already sees the
        // injected members.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        navigateTo(FavoritesFragment.newInstance(), false);
    }
}
