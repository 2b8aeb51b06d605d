/*
 * Screen that lists languages from the data repository and lets the user pick one for either side
 * of the translation pair. Callers open it through show, whose boolean extra decides whether the
 * pick becomes the from or the to language. Languages arrive on an io thread and are inserted into
 * the adapter on the main thread. Selecting a row stores the choice, tracks an analytics event and
 * finishes the activity, and the subscription is disposed in onStop.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wear.core.common.AppLogger;
import app.wear.core.common.data.DataRepository;
import app.wear.core.ui.view.activity.base.BaseCapabilityActivity;
import app.wear.core.ui.view.adapter.LangRecyclerAdapter;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.piwik.ErrorType;
import com.fenmetor.joshuaandroid.shared.SharedLanguage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class LangListWearActivity extends BaseCapabilityActivity {

    private static final String KEY_IS_LEFT = "KEY_IS_LEFT";

    private Disposable mLangsDisposable;

    @Inject
    public DataRepository mDataRepository;

    private RecyclerView mRecyclerView;
    private LangRecyclerAdapter mLangRecyclerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before subscribeToLangs, which dereferences
        // mDataRepository.
        getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lang_list_wear);

        initView();

        subscribeToLangs();
    }

    @Override
    public void onStop() {
        // Disposing and clearing the subscription stops updates while the screen is hidden. Only
        // onCreate subscribes, so a stopped and restarted instance keeps the rows it already has
        // but gets no new emissions.
        if (mLangsDisposable != null && !mLangsDisposable.isDisposed()) {
            mLangsDisposable.dispose();
        }
        mLangsDisposable = null;

        super.onStop();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);

        mLangRecyclerAdapter = new LangRecyclerAdapter(this::onLanguageSelected);
        mRecyclerView.setAdapter(mLangRecyclerAdapter);
    }

    public static void show(final Context from, boolean isLeft) {
        if (from != null) {
            Intent intent = new Intent(from, LangListWearActivity.class);
            intent.putExtra(KEY_IS_LEFT, isLeft);
            from.startActivity(intent);
        }
    }

    private void subscribeToLangs() {
        // Drops any earlier subscription, so at most one stream feeds the adapter.
        if (mLangsDisposable != null && !mLangsDisposable.isDisposed()) {
            mLangsDisposable.dispose();
        }

        mLangsDisposable = mDataRepository.subscribeToLanguages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLanguagesLoaded, this::onLanguagesError);
    }

    private void onLanguagesLoaded(List<SharedLanguage> languages) {
        trackEvent(getAnalyticScreenName(), "SUCCESS", "GETTING_LANGUAGES", languages.size());
        // insertAll runs for each emission, so every list the repository pushes is handed to the
        // adapter.
        mLangRecyclerAdapter.insertAll(languages);
    }

    private void onLanguagesError(Throwable throwable) {
        trackError("GETTING_LANGUAGES", throwable, ErrorType.THROWABLE);
        AppLogger.e(SplashWearActivity.class.getSimpleName(), "subscribeToLangs error ", throwable);
    }

    private void onLanguageSelected(SharedLanguage language) {

        // A missing extra defaults to false, so an intent without it updates the to language.
        boolean isLeft = getIntent().getBooleanExtra(KEY_IS_LEFT, false);
        if (isLeft) {
            mDataRepository.setFromLang(language);
        } else {
            mDataRepository.setToLang(language);
        }

        trackEvent(getAnalyticScreenName(),
                "SUCCESS",
                "SELECTED_NEW" + (isLeft ? " LEFT " : " RIGHT ") +"LANGUAGE: " + language.code());

        finish();
    }

    @Override
    public String getAnalyticScreenName() {
        return "WEAR_LANGUAGES_LIST";
    }
}
