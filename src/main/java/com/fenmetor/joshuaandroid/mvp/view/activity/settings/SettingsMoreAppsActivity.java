/*
 * Lists other apps in a recycler and sends a tapped app to the presenter's openAppView. The
 * presenter drives the screen through SettingsMoreAppsView: showProgressDialog and
 * dismissProgressDialog toggle the inline progress bar, and showApps hands the list to the adapter
 * made in initRecycler. onCreate must bind the views before initRecycler, because that method
 * reads mRecyclerView.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.presentation.view.contract.settings.SettingsMoreAppsView;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.presenter.data.AdditionalAppInfo;
import com.fenmetor.joshuaandroid.mvp.presenter.settings.MoreAppsPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.MoreAppsRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.widget.VerticalDividerDecoration;

import androidx.core.content.ContextCompat;

import java.util.List;

public class SettingsMoreAppsActivity extends BaseTranslatorPresenterActivity<MoreAppsPresenter> implements SettingsMoreAppsView {

    @BindView(R.id.rv_items) RecyclerView mRecyclerView;
    @BindView(R.id.pb_loading) ProgressBar mProgressBar;

    private MoreAppsRecyclerAdapter mRecyclerAdapter;

    /**
     * A null context means nothing is started.
     */
    public static void show(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, SettingsMoreAppsActivity.class));
        }
    }

    @OnClick(R.id.ib_back)
    void back() {
        // Takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate. Binding follows it because the bound views must
        // already exist.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initRecycler();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings_more_apps;
    }


    @Override
    protected int getContentLayoutResId() {
        // Unlike the podcasts screen, this one reports the recycler itself, not a root layout, as
        // the content view id.
        return R.id.rv_items;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "More Apps Settings screen";
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new VerticalDividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider_vertical_light)));
        // The tapped AdditionalAppInfo is forwarded to mPresenter.openAppView at click time.
        mRecyclerAdapter = new MoreAppsRecyclerAdapter(item -> mPresenter.openAppView(item));
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void showProgressDialog() {
        // The progress bar is inline, not a dialog. Showing sets it VISIBLE and dismissing sets it
        // GONE, so it takes no layout space while hidden.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showApps(List<AdditionalAppInfo> apps) {
        mRecyclerAdapter.insertAll(apps);
    }
}
