package com.fenmetor.joshuaandroid.presentation.settings.appinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity;

import w4.SettingsAppInfoBinding;
import y5.App;

public class SettingsAppInfoActivity extends BaseTranslatorPresenterActivity<SettingsAppInfoPresenter> implements SettingsAppInfoView {

    private SettingsAppInfoBinding binding;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection precedes super.onCreate so the presenter exists for the base activity.
        App.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        binding = SettingsAppInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The toolbar back button needs the binding, so it comes after setContentView.
        setupToolbarWithBackButton(binding.toolbar);
        initClickListeners();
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

    /**
     * A null context is ignored, so callers need not check it.
     */
    public static void show(final Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, SettingsAppInfoActivity.class));
        }
    }
}
