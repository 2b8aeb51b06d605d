/*
 * Shows, through PodcastsPresenter, the podcasts offered for adding, in a RecyclerView whose item
 * taps go back to the presenter's add(). onCreate injects the presenter, asks it for the list,
 * then reuses the podcasts layout with its add button hidden and the empty hint set to the
 * no-new-podcasts text. The presenter answers through showPodcasts().
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.podcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.presentation.view.contract.podcast.PodcastsView;
import com.fenmetor.joshuaandroid.mvp.model.db.model.Podcast;
import com.fenmetor.joshuaandroid.mvp.presenter.podcast.PodcastsPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.PodcastsAdapter;
import com.ralbelix.translator.R;

import java.util.List;

/**
 * Lists the device's podcast files that are not saved yet; tapping one saves it and closes.
 */
public class NewPodcastsActivity extends BaseTranslatorPresenterActivity<PodcastsPresenter>
        implements PodcastsView {

    private PodcastsAdapter mRecyclerAdapter;

    /**
     * Starts the screen only when a context is given; a null context opens nothing.
     */
    public static void show(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, NewPodcastsActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first, so mPresenter is set before it is called below.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        mPresenter.showNewPodcasts();
        // Hidden because on this screen items are added by tapping them.
        findViewById(R.id.ib_add).setVisibility(View.GONE);
        findViewById(R.id.ib_back).setOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.tv_hint)).setText(R.string.no_new_podcasts);
        RecyclerView recyclerView = findViewById(R.id.rv_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerAdapter = new PodcastsAdapter(item -> mPresenter.add(item));
        recyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void showPodcasts(List<Podcast> podcasts) {
        // The hint shows only for an empty list, such as zero files found; any podcast hides it.
        findViewById(R.id.tv_hint).setVisibility(podcasts.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerAdapter.insertAll(podcasts);
    }

    @Override
    public void startMainActivity(String uid) {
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
        // The screen's name as handed to the base class.
        return "new podcasts";
    }
}
