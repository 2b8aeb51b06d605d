/*
 * Lists saved podcasts and sends a tapped one to the presenter's recognize. The presenter answers
 * through the PodcastsView methods showPodcasts and startMainActivity. onCreate runs injection,
 * base setup, view binding and recycler setup in that order, and the adapter it creates is the
 * state that showPodcasts later fills. The add and back buttons open NewPodcastsActivity or leave
 * the screen.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.podcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.presentation.view.contract.podcast.PodcastsView;
import com.fenmetor.joshuaandroid.mvp.model.db.model.Podcast;
import com.fenmetor.joshuaandroid.mvp.presenter.podcast.PodcastsPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.PodcastsAdapter;
import com.fenmetor.joshuaandroid.mvp.view.widget.VerticalDividerDecoration;

import java.util.List;

public class PodcastsActivity extends BaseTranslatorPresenterActivity<PodcastsPresenter>
        implements PodcastsView {

    @BindView(R.id.rv_items) RecyclerView mRecyclerView;
    @BindView(R.id.tv_hint) View mHintView;

    private PodcastsAdapter mRecyclerAdapter;

    /**
     * Starts the screen from any context; a null context makes it a no-op.
     */
    public static void show(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, PodcastsActivity.class));
        }
    }

    @OnClick(R.id.ib_add)
    void add() {
        NewPodcastsActivity.show(this);
    }

    @OnClick(R.id.ib_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate and ButterKnife.bind comes after it, because bind
        // needs the bound views to exist already; initRecycler must follow bind because it reads
        // mRecyclerView.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initRecycler();
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new VerticalDividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider_vertical_light)));
        mRecyclerView.setHasFixedSize(true);

        // Each tapped podcast goes to mPresenter.recognize, and mPresenter is read when the click
        // happens, not when the adapter is built.
        mRecyclerAdapter = new PodcastsAdapter(item -> mPresenter.recognize(item));
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void showPodcasts(List<Podcast> podcasts) {
        // The hint shows when the list is null or empty: 0 podcasts gives VISIBLE and 3 gives
        // GONE. The list is passed to the adapter in either case.
        mHintView.setVisibility(podcasts != null && podcasts.size() > 0 ? View.GONE : View.VISIBLE);
        mRecyclerAdapter.insertAll(podcasts);
    }

    @Override
    public void startMainActivity(String uid) {
        // Opens the main screen for the given uid with TranslationResource.TEXT, using the
        // application context rather than this activity.
        MainActivity.show(getApplicationContext(), uid, TranslationResource.TEXT);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_podcasts;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.rl_root;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "podcasts";
    }
}
