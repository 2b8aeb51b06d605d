/*
 * Widget settings screen, laid out like the watch screen: it inflates its binding, shows a toolbar
 * with a back button and sends clicks on watchVideoButton to the presenter's onWatchVideoClick.
 * The static helper and onCreate handle launching and injection.
 */
package com.fenmetor.joshuaandroid.presentation.settings.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity;

import com.ralbelix.translator.databinding.ActivityWidgetBinding;
import y5.AppComponentHolder;

public class WidgetActivity extends BaseTranslatorPresenterActivity<WidgetPresenter> implements WidgetView {

    private ActivityWidgetBinding binding;

    /**
     * Starts the screen only for a non-null context; a null context is silently ignored.
     */
    public static void show(@Nullable Context context) {
        if (context != null) {
            Intent intent = new Intent(context, WidgetActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "widget";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so mPresenter is ready before the base lifecycle
        // code runs.
        AppComponentHolder.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        binding = ActivityWidgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbarWithBackButton(binding.toolbar);
        initClickListeners();
    }

    private void initClickListeners() {
        binding.watchVideoButton.setOnClickListener(v -> mPresenter.onWatchVideoClick());
    }
}
