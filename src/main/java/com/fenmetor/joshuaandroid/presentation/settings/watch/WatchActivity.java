/*
 * Settings screen with a single action: it inflates its view binding, sets up a toolbar with a
 * back button and forwards taps on the watch-video button to its presenter. Launching, injection
 * and the screen name come from small overrides.
 */
package com.fenmetor.joshuaandroid.presentation.settings.watch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity;

import com.ralbelix.translator.databinding.ActivityWatchBinding;
import y5.AppComponentHolder;

public class WatchActivity extends BaseTranslatorPresenterActivity<WatchPresenter>
        implements WatchView {

    private ActivityWatchBinding binding;

    /**
     * Does nothing when context is null, so callers need no check.
     */
    public static void show(@Nullable Context context) {
        if (context != null) {
            Intent intent = new Intent(context, WatchActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Watch screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the presenter and the injected base-class fields
        // are already set when base-class setup runs.
        AppComponentHolder.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = ActivityWatchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbarWithBackButton(binding.toolbar);
        initClickListeners();
    }

    private void initClickListeners() {
        binding.watchVideoButton.setOnClickListener(v -> mPresenter.onWatchVideoClick());
    }
}
