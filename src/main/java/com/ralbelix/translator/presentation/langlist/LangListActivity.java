/*
 * Shows a list of languages on a watch screen. onCreate injects the view model factory, inflates
 * the layout, and wires the adapter and click listeners. It then asks the view model to load
 * languages for the side chosen by a boolean intent extra. Finally it subscribes the UI to the
 * language list and to error events.
 */
package com.ralbelix.translator.presentation.langlist;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import internal.wear.app.databinding.ActivityLangListBinding;
import internal.wear.app.di.AppComponentHolder;
import internal.wear.app.presentation.common.event.EventObserver;
import internal.wear.app.presentation.common.viewmodel.ViewModelFactory;
import internal.wear.app.presentation.langlist.BackClickListener;
import internal.wear.app.presentation.langlist.LangClickListener;
import internal.wear.app.presentation.langlist.LangListAdapter;
import internal.wear.app.presentation.langlist.LangListViewModel;
import internal.wear.app.presentation.langlist.LangsErrorObserver;
import internal.wear.app.presentation.langlist.LangsObserver;

public final class LangListActivity extends ComponentActivity {

    public static final int COMPANION = 0;

    public ViewModelFactory<LangListViewModel> viewModelFactory;
    public ActivityLangListBinding binding;
    public LangListViewModel viewModel;
    public LangListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first because viewModelFactory is read a few lines later to build
        // the view model.
        AppComponentHolder.appComponent.inject(this);
        binding = ActivityLangListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        LangClickListener onLangClick = new LangClickListener(this);
        adapter = new LangListAdapter(onLangClick);

        WearableRecyclerView langsRecyclerView = binding.langsRecyclerView;
        langsRecyclerView.setAdapter(adapter);
        langsRecyclerView.setLayoutManager(new WearableLinearLayoutManager(this));
        // Centers the first and last items so they can scroll to the middle of a round screen.
        langsRecyclerView.setEdgeItemsCenteringEnabled(true);
        binding.errorRetryButton.setOnClickListener(new BackClickListener(this));

        viewModel = new ViewModelProvider(this, viewModelFactory).get(LangListViewModel.class);

        // A missing extra yields false. The flag is written before load() so the load can use it.
        boolean isFromLang = getIntent().getBooleanExtra("KEY_IS_FROM_LANG", false);
        viewModel.isFromLang = isFromLang;
        viewModel.load();
        viewModel.langs.observe(this, new LangsObserver(this));
        viewModel.errors.observe(this, new EventObserver<>(new LangsErrorObserver(this)));
    }
}
