/*
 * Settings screen for the copy-to-translate option: a switch whose user changes go to the
 * presenter, a watch-video button, and a purchase screen opened through the injected
 * ScreenNavigator. The presenter pushes the switch state back through two setters. One lets the
 * change reach the listener, and the other suppresses it.
 */
package com.fenmetor.joshuaandroid.presentation.settings.clipboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.ralbelix.translator.R;

import javax.inject.Inject;

import com.ralbelix.translator.databinding.SettingsCopyBinding;

public class SettingsCopyActivity extends BaseTranslatorPresenterActivity<SettingsCopyPresenter> implements SettingsCopyView {

    @Inject
    ScreenNavigator screenNavigator;

    private SettingsCopyBinding binding;

    /**
     * A single shared listener instance lets setCopyToTranslateSilently detach and reattach the
     * very same object.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> mPresenter.onClipboardTranslationClick(isChecked);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // Binding happens after super.onCreate, which is given the layout through getLayoutResId.
        binding = SettingsCopyBinding.bind(getWindow().getDecorView());

        setupToolbarWithBackButton(binding.toolbar);
        binding.copyToTranslateSwitch.setOnCheckedChangeListener(onCheckedChangeListener);

        initClickListeners();
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Share Extension screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.settings_copy;
    }

    private void initClickListeners() {
        // setOnCheckedChangeListener replaces rather than adds, so assigning the same listener
        // again leaves the switch with one listener.
        binding.copyToTranslateSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.watchVideoButton.setOnClickListener(v -> mPresenter.onWatchVideoClick());
    }

    @Override
    public void setCopyToTranslate(boolean isCopyToTranslateEnable) {
        // setChecked notifies the listener when the state actually changes, so this path also
        // reports the value to the presenter through onClipboardTranslationClick.
        binding.copyToTranslateSwitch.setChecked(isCopyToTranslateEnable);
    }

    @Override
    public void setCopyToTranslateSilently(boolean isCopyToTranslatedEnable) {
        // Detaching first keeps a programmatic change from coming back as a user click. For
        // example, setting true on an unchecked switch would otherwise call
        // onClipboardTranslationClick(true). Reattaching restores handling of later user taps.
        binding.copyToTranslateSwitch.setOnCheckedChangeListener(null);
        binding.copyToTranslateSwitch.setChecked(isCopyToTranslatedEnable);
        binding.copyToTranslateSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void openPurchaseScreen() {
        screenNavigator.openPurchaseScreen(this);
    }


    public static void show(final Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, SettingsCopyActivity.class));
        }
    }

}
