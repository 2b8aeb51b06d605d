/*
 * Settings screen of app info links, where the terms, privacy and site buttons each pass their tap
 * to the injected presenter. The layout is supplied to the base activity through getLayoutResId.
 * onCreate then binds to views found under the window's decor view, sets up a toolbar with a back
 * button and attaches the listeners.
 */
package com.fenmetor.joshuaandroid.presentation.settings.appinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.ralbelix.translator.R;

import com.ralbelix.translator.databinding.SettingsAppInfoBinding;

public class SettingsAppInfoActivity extends BaseTranslatorPresenterActivity<SettingsAppInfoPresenter> implements SettingsAppInfoView {

    private SettingsAppInfoBinding binding;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate so mPresenter is set before any listener can use
        // it.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // bind looks views up by ID, so it must run after super.onCreate, where the content from
        // getLayoutResId is expected to be in place.
        binding = SettingsAppInfoBinding.bind(getWindow().getDecorView());

        setupToolbarWithBackButton(binding.toolbar);
        initClickListeners();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.settings_app_info;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "App Info Settings screen";
    }

    private void initClickListeners() {
        binding.termsButton.setOnClickListener(v -> mPresenter.onTermsClick());
        binding.privacyButton.setOnClickListener(v -> mPresenter.onPrivacyClick());
        binding.siteButton.setOnClickListener(v -> mPresenter.onSiteClick());
    }

    public static void show(final Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, SettingsAppInfoActivity.class));
        }
    }
}
