/*
 * Shared base for language-picker screens: onCreate copies the selected-position and language-type
 * intent extras into the presenter, initialises it and loads data, then builds the recycler list
 * and a live search field. The presenter sends results back through the LangListView callbacks,
 * and adapter and search actions go to presenter methods. Subclasses must inject mPresenter before
 * this onCreate, because its first lines use it.
 */
package com.fenmetor.joshuaandroid.presentation.shared.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import b8.MapUtils;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.presentation.shared.adapter.LangRecyclerAdapter;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;
import com.fenmetor.joshuaandroid_base_mobile.constants.LangType;
import com.fenmetor.joshuaandroid_base_mobile.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.LangListPresenter;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.abstracts.BasePresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.presentation.shared.customview.DividerDecoration;

import java.util.List;

import r7.LangListView;
import com.ralbelix.translator.databinding.ActivityLangListBinding;
import z6.ScreenNavigator;

public abstract class BaseLangListActivity<T extends LangListPresenter> extends BasePresenterActivity<T> implements LangListView {

    /**
     * Intent extra keys: the subclass createIntent helpers write the first two, and onCreate reads
     * them.
     */
    public static final String KEY_SELECTED_POSITION = "KEY_SELECTED_POSITION";
    public static final String KEY_LANG_TYPE = "KEY_LANG_TYPE";
    public static final String KEY_LANG_FOR_SELECT = "KEY_LANG_FOR_SELECT";
    private LangRecyclerAdapter mLangRecyclerAdapter;

    /**
     * Becomes true on the first query change and is never reset, so the choice event reports
     * whether search was used at all on this screen.
     */
    private boolean mUseSearch = false;
    /**
     * Last typed query, empty until the user types; it is sent with the choice event.
     */
    private String mSearchQuery = "";

    protected ScreenNavigator mScreenNavigator;

    private ActivityLangListBinding binding;

    @Override
    protected String getAnalyticScreenName() {
        return "Choice Language screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing extra comes back as null and is passed on as is; this runs before init and
        // loadData so they have the position and type.
        mPresenter.setSelectedPosition(
                (SelectedLangPosition) getIntent().getSerializableExtra(KEY_SELECTED_POSITION));
        mPresenter.setLangType(
                (LangType) getIntent().getSerializableExtra(KEY_LANG_TYPE));

        super.onCreate(savedInstanceState);
        binding = ActivityLangListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mPresenter.init(true);
        mPresenter.loadData();

        setupToolbarWithBackButton(binding.toolbar);

        initRecycler();
        initSearchView();
    }

    private void initRecycler() {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        binding.recyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider_vertical_light)));
        binding.recyclerView.setHasFixedSize(true);
        // With no item animator, the full refresh in updateLang redraws without change animations.
        binding.recyclerView.setItemAnimator(null);

        // Callbacks in order: pick (null is ignored; the choice is tracked before the presenter
        // selects it), settings change for a language, speak, item opened, and null for the last
        // slot.
        mLangRecyclerAdapter = new LangRecyclerAdapter(langFull -> {
            if (langFull != null) {
                trackChoiceLanguage(langFull);
                mPresenter.selectLang(langFull);
            }
        }, (language, setType, value) -> {
            mPresenter.saveLangSettings(language, setType, value);
        }, langFull -> {
            mPresenter.speak(langFull);
        }, langFull -> {
            mPresenter.itemOpened(langFull);
        }, null
        );

        binding.recyclerView.setAdapter(mLangRecyclerAdapter);

    }

    private void initSearchView() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        binding.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        binding.searchView.setIconifiedByDefault(false); // Do not iconify the widget; expand it by default
        // Expanded and not iconified, so the field is shown ready for input.
        binding.searchView.setIconified(false);

        // this listener gets text in real time
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                KeyboardUtils.hideKeyboard(BaseLangListActivity.this);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mPresenter.search(newText);
                mUseSearch = true;
                mSearchQuery = newText;
                return true;
            }
        });

        // Focus is dropped after setup so the expanded field is not focused when the screen opens.
        binding.searchView.clearFocus();
    }

    @Override
    public void showLanguages(List<Language> models) {
        mLangRecyclerAdapter.insertAll(models);
    }

    @Override
    public void updateLang(Language langFull) {
        List<Language> items = mLangRecyclerAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            Language item = items.get(i);
            if (item != null && TextUtils.equals(item.code(), langFull.code())) {
                items.set(i, item
                        .withTtsPitch(langFull.ttsPitch())
                        .withTtsSpeed(langFull.ttsSpeed())
                );
            }
        }
        mLangRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishScreen() {
        // RESULT_OK is set before finishing so the launching screen receives it.
        setResult(Activity.RESULT_OK);
        super.finishScreen();
    }

    @Override
    public void applyAppLanguage() {
        // Delegates to the navigator to open the main app screen, passing true.
        mScreenNavigator.openMainAppScreen(this, true);
    }

    @Override
    public void initSelectedPositions(List<String> selectedPositions) {
        mLangRecyclerAdapter.setSelectedCodes(selectedPositions);
    }

    private void trackChoiceLanguage(Language langFull) {
        // Every property is sent as a string; for example, a pick made without searching sends
        // use_search "false" and an empty search_query.
        mTracker.trackEventWithProperties("Choice Language screen", "Choice Language",
                MapUtils.asMap(
                        Pair.create("language", langFull.code()),
                        Pair.create("use_search", String.valueOf(mUseSearch)),
                        Pair.create("search_query", mSearchQuery),
                        Pair.create("voice_speed", String.valueOf(langFull.ttsSpeed())),
                        Pair.create("voice_pitch", String.valueOf(langFull.ttsPitch()))
                )
        );
    }
}
