package com.fenmetor.joshuaandroid.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.presenter.PhraseCategoriesPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.PhrasesActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.PhraseCategoryAdapter;
import com.fenmetor.joshuaandroid.mvp.view.fragment.abstracts.BasePresenterFragment;
import com.fenmetor.joshuaandroid.presentation.contract.view.PhraseCategoriesView;
import com.fenmetor.joshuaandroid_base_mobile.list.HistoryListItem;
import com.ralbelix.translator.R;

import java.util.List;

/**
 * The phrasebook's first screen: its categories; a category opens its phrases.
 */
public class PhraseCategoriesFragment extends BasePresenterFragment<PhraseCategoriesPresenter>
        implements PhraseCategoriesView {

    /** Made with the fragment: the categories can arrive before the view is made. */
    private final PhraseCategoryAdapter mAdapter = new PhraseCategoryAdapter(category -> {
        // A click that arrives while no presenter is set is dropped.
        if (getPresenter() != null) getPresenter().onCategoryClick(category);
    });

    public static PhraseCategoriesFragment newInstance() {
        return new PhraseCategoriesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is injected before super.onCreate hands it the view.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        RecyclerView recyclerView = view.findViewById(R.id.rv_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_phrase_categories;
    }

    @Override
    public void showCategories(List<HistoryListItem> categories) {
        // The adapter is created with the fragment, so categories can be handed over before
        // onCreateView has attached it to the list.
        mAdapter.insertAll(categories);
    }

    @Override
    public void openPhrasesScreen(long categoryId, String categoryName) {
        // The phrases open in their own activity, which gets the category's id and name.
        PhrasesActivity.show(getActivity(), categoryId, categoryName);
    }
}
