/*
 * Settings screen that walks the user through enabling and selecting the app's custom keyboard.
 * Every button passes its tap to the presenter. The presenter answers through
 * showIsTranslatorCustomKeyboardEnabled, which swaps each pair of status buttons, and through
 * openEnableKeyboardSettings or openSelectKeyboardSettings, which hand off to system input
 * settings or the keyboard picker. The soft keyboard is hidden on pause, on resume and on back.
 */
package com.fenmetor.joshuaandroid.presentation.settings.keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.annimon.stream.Stream;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.utils.KeyboardUtils;
import com.fenmetor.joshuaandroid.utils.navigation.ScreenNavigator;
import com.ralbelix.translator.R;

import javax.inject.Inject;

import com.ralbelix.translator.databinding.KeyboardSettingsBinding;

public class KeyboardSettingsActivity extends BaseTranslatorPresenterActivity<KeyboardSettingsPresenter> implements KeyboardSettingsView {

    @Inject
    protected ScreenNavigator mScreenNavigator;

    private KeyboardSettingsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        binding = KeyboardSettingsBinding.bind(getWindow().getDecorView());

        setupToolbarWithBackButton(binding.toolbar);
        initClickListeners();
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Keyboard Settings screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.keyboard_settings;
    }

    private void initClickListeners() {
        binding.keyboardEnableButton.setOnClickListener(v -> mPresenter.onEnableKeyboardClick());
        binding.keyboardIsEnabledButton.setOnClickListener(v -> mPresenter.onDisableKeyboardClick());

        // Both the "select" and the "is selected" buttons get the same handler, so whichever of
        // the pair is visible, a tap reaches onSelectKeyboardClick.
        Stream.of(this.binding.selectKeyboardButton, this.binding.keyboardIsSelectedButton)
                .forEach(materialButton -> materialButton
                                            .setOnClickListener(v -> mPresenter.onSelectKeyboardClick()));

        binding.watchVideoButton.setOnClickListener(v -> mPresenter.onWatchVideoClick());
    }

    public static void show(final Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, KeyboardSettingsActivity.class));
        }
    }


    @Override
    public void showIsTranslatorCustomKeyboardEnabled(boolean isEnabled, boolean isSelected) {
        // Each pair shows exactly one button. With isEnabled true and isSelected false, the enable
        // button is gone and the is-enabled button shows, while the select button shows and the
        // is-selected button is gone.
        binding.keyboardEnableButton.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        binding.keyboardIsEnabledButton.setVisibility(isEnabled ? View.VISIBLE : View.GONE);


        binding.selectKeyboardButton.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        binding.keyboardIsSelectedButton.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openEnableKeyboardSettings() {
        try {
            // The system input method settings screen is where keyboards are switched on. An
            // exception such as ActivityNotFoundException is swallowed, so the tap then has no
            // effect.
            startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        } catch (Exception e) {
            // do nothing
        }

    }

    @Override
    public void openSelectKeyboardSettings() {
        try {
            // showInputMethodPicker shows the system dialog for choosing the active keyboard. A
            // null manager or any exception leaves the screen unchanged.
            InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            if (imeManager != null) {
                imeManager.showInputMethodPicker();
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void openPurchaseScreen() {
        mScreenNavigator.openPurchaseScreen(this);
    }


    @Override
    protected void onPause() {
        // The keyboard is hidden both on leaving and on coming back, for example after returning
        // from system settings or the picker.
        hideKeyboard();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideKeyboard();
    }

    @Override
    public void hideKeyboard() {
        // The local utility is applied with hintTextView as its view, and then the base class's
        // own hiding runs as well.
        KeyboardUtils.hideKeyboard(binding.hintTextView, this);
        super.hideKeyboard();
    }

    @Override
    public void onBackPressed() {
        // Hiding happens before super.onBackPressed, which may finish the activity.
        hideKeyboard();
        super.onBackPressed();
    }
}
