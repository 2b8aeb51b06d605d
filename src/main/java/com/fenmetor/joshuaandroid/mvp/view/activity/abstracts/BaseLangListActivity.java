/*
 * Shows a searchable list of languages for picking one, backed by a LangListPresenter that loads,
 * filters and stores the choice. onCreate gives the presenter the position and language type from
 * the launching intent and lets it load, then builds the recycler and the search box. The
 * presenter answers through the LangListView callbacks, which fill, refresh or mark rows. Row
 * clicks and setting changes flow back to the presenter through the adapter's callbacks. Search
 * text is also kept locally, so the analytics event sent on a pick can report whether and what the
 * user searched.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.abstracts;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.mvp.view.adapter.LangRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.widget.DividerItemDecoration;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BasePresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.presentation.presenter.LangListPresenter;
import com.fenmetor.joshuaandroid_base_mobile.presentation.view.contract.LangListView;
import com.fenmetor.joshuaandroid_base_mobile.utils.collections.CollectionUtils;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseLangListActivity<T extends LangListPresenter>
        extends BasePresenterActivity<T> implements LangListView {

    /**
     * Intent extra keys. Only the first two are read here, as Serializable values cast to
     * SelectedLangPosition and LangType.
     */
    public static final String KEY_SELECTED_POSITION = "KEY_SELECTED_POSITION";
    public static final String KEY_LANG_TYPE = "KEY_LANG_TYPE";
    public static final String KEY_LANG_FOR_SELECT = "KEY_LANG_FOR_SELECT";

    @BindView(R.id.rv_items)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @Inject
    protected ScreenNavigator mScreenNavigator;
    private LangRecyclerAdapter mLangRecyclerAdapter;
    /**
     * Set by the first search keystroke and never reset. A pick made after typing and then
     * clearing the box still reports use_search as true, while mSearchQuery, holding the last
     * text, reports an empty query.
     */
    private boolean mUseSearch = false;
    private String mSearchQuery = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is used before super.onCreate, so subclasses must inject it first, as
        // ChatLangActivity does. A missing extra reaches the presenter as null.
        mPresenter.setSelectedPosition((SelectedLangPosition) getIntent().getSerializableExtra(KEY_SELECTED_POSITION));
        mPresenter.setLangType((LangType) getIntent().getSerializableExtra(KEY_LANG_TYPE));
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mPresenter.init(true);
        mPresenter.loadData();

        setupToolbarWithBackButton(mToolbar);

        initRecycler();
        initSearchView();
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                ContextCompat.getDrawable(this, R.drawable.divider_vertical_light)));

        // With no item animator, the full rebinds from search and updateLang redraw rows in place
        // without change animations.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);

        // The callbacks are, in order: pick, speech settings change, speak and item opened. The
        // last argument is left null.
        mLangRecyclerAdapter = new LangRecyclerAdapter(this::onLanguageSelected,
                this::onLangSettingsChanged,
                this::onSpeakLanguage,
                this::onLanguageItemOpened,
                null);

        mRecyclerView.setAdapter(mLangRecyclerAdapter);
    }


    private void initSearchView() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setIconified(false);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke, including clearing the box, re-filters through the presenter
                // before the local search state is updated.
                mPresenter.search(newText);
                mUseSearch = true;
                mSearchQuery = newText;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true consumes the submit, so the SearchView does not fire its own
                // search intent. Filtering has already happened on each change.
                KeyboardUtils.hideKeyboard(BaseLangListActivity.this);
                return true;
            }
        });
        // The view is opened unfolded but without focus, so typing starts only when the user taps
        // it.
        mSearchView.clearFocus();
    }

    private void onLanguageSelected(Language model) {
        // A null row is ignored, so neither tracking nor selection runs for it.
        if (model == null) return;
        // Tracking runs before the selection, so the event records the row's speed and pitch as
        // they were when it was picked.
        trackChoiceLanguage(model);
        mPresenter.selectLang(model);
    }

    private void onLangSettingsChanged(Language model, SystemSetType type, float value) {
        mPresenter.saveLangSettings(model, type, value);
    }

    /**
     * Example: picking a language after typing "fr" sends the language code, use_search "true",
     * search_query "fr", and the row's speed and pitch as strings.
     */
    private void trackChoiceLanguage(Language language) {
        mTracker.trackEventWithProperties(
                "Choice Language screen",
                "Choice Language",
                CollectionUtils.asMap(
                        new Pair<>("language", language.code()),
                        new Pair<>("use_search", String.valueOf(mUseSearch)),
                        new Pair<>("search_query", mSearchQuery),
                        new Pair<>("voice_speed", String.valueOf(language.ttsSpeed())),
                        new Pair<>("voice_pitch", String.valueOf(language.ttsPitch()))));
    }


    private void onSpeakLanguage(Language model) {
        mPresenter.speak(model);
    }

    private void onLanguageItemOpened(Language language) {
        mPresenter.itemOpened(language);
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Choice Language screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lang_list;
    }

    @Override
    protected int getContentLayoutResId() {
        return 0;
    }

    @Override
    public void showLanguages(List<Language> list) {
        mLangRecyclerAdapter.insertAll(list);
    }

    @Override
    public void updateLang(Language model) {
        // Rewrites every row whose code matches, skipping null rows, with a copy that carries the
        // new pitch and speed. Rows are replaced in the list returned by getItems, and a full
        // notify then redraws them, since no changed position is tracked.
        List<Language> items = mLangRecyclerAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            Language language = items.get(i);
            if (language != null) {
                if (TextUtils.equals(language.code(), model.code())) {
                    items.set(i, language
                            .withTtsPitch(model.ttsPitch())
                            .withTtsSpeed(model.ttsSpeed()));
                }
            }
        }
        mLangRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void applyAppLanguage() {
        mScreenNavigator.openMainAppScreen(this, true);
    }

    @Override
    public void finishScreen() {
        // RESULT_OK is set before finishing, so the caller learns that a language was chosen.
        setResult(RESULT_OK);
        super.finishScreen();
    }

    @Override
    public void initSelectedPositions(List<String> codes) {
        mLangRecyclerAdapter.setSelectedCodes(codes);
    }
}
