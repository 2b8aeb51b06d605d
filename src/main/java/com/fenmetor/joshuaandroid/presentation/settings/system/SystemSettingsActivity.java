/*
 * A settings screen that forwards each user toggle and row click to a presenter and lets the
 * presenter push stored values back into the switches. Presenter-driven updates go through
 * setCheckedNotCallingListener, so restoring a value never loops back as a fresh click. Bookmark
 * sync is the one switch that can be turned back: when the presenter asks for login, a dialog
 * appears, and either button turns the switch off silently, with the login button also opening
 * sign-up. The language rows open separate list screens, and the presenter reports the chosen
 * language names back as the row titles.
 */
package com.fenmetor.joshuaandroid.presentation.settings.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.LangType;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.auth.MainTranslatorSignUpActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.WebLangActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.presentation.settings.system.lang.AppLangActivity;
import com.fenmetor.joshuaandroid_base_mobile.utils.DialogUtils;

import com.ralbelix.translator.databinding.SystemSettingsActivityBinding;

public class SystemSettingsActivity extends BaseTranslatorPresenterActivity<SystemSettingsPresenter> implements SystemSettingsView {

    private SystemSettingsActivityBinding binding;
    private AlertDialog mAlertDialog;

    /**
     * Kept as a field rather than an inline lambda so the same instance can be detached and
     * reattached when the switch is reset after the login dialog.
     */
    private CompoundButton.OnCheckedChangeListener mOnSyncBookmarksChangedListener = (buttonView, isChecked)
            -> mPresenter.onSynchronizedBookmarkClick(isChecked);

    /**
     * Called once from onCreate after the binding exists; each switch callback passes the new
     * checked state straight to the matching presenter method.
     */
    private void initClickListeners() {
        binding.syncBookmarksImageSwitch.setOnCheckedChangeListener(mOnSyncBookmarksChangedListener);

        binding.autoCorrectionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPresenter.onAutoCorrectionClick(isChecked);
        });

        binding.autoCapitalizationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPresenter.onAutoCapitalizationClick(isChecked);
        });

        binding.transliterationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPresenter.onTransliterationClick(isChecked);
        });

        binding.autoRotateImageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPresenter.onAutoRotateImageClick(isChecked);
        });

        binding.autoSpeakSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPresenter.onTextToSpeechClick(isChecked);
        });

        binding.webLangLayout.setOnClickListener(view -> mPresenter.onWebLangClick());

        binding.appLangLayout.setOnClickListener(view -> mPresenter.onAppLangClick());
    }

    /**
     * Turns the sync switch off without reaching the presenter, so declining the dialog or leaving
     * for login does not register as the user disabling sync.
     */
    private void returnSynchBookmarksToFalseWithoutListenerCall() {
        binding.syncBookmarksImageSwitch.setOnCheckedChangeListener(null);
        setSynchronizeBookmarks(false);
        binding.syncBookmarksImageSwitch.setOnCheckedChangeListener(mOnSyncBookmarksChangedListener);
    }

    public static void show(Context context) {
        // A null context is ignored, and no screen starts.
        if (context != null) {
            Intent intent = new Intent(context, SystemSettingsActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "System Settings screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.system_settings_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that mPresenter and the other injected fields
        // are set before the base class's onCreate executes.
        AppComponentProvider.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);
        // Binds to views already in the window rather than inflating new ones, so this must follow
        // super.onCreate; the listeners need the binding, so initClickListeners comes last.
        binding = SystemSettingsActivityBinding.bind(getWindow().getDecorView());

        setupToolbarWithBackButton(binding.toolbar);

        initClickListeners();
    }

    @Override
    public void openAppLangScreen() {
        // Both language screens receive a null selected position, so only the LangType tells them
        // which list to show.
        startActivity(AppLangActivity.createIntent(getActivity(), null, LangType.APP_LOCALE));
    }

    @Override
    public void openWebLangScreen() {
        startActivity(WebLangActivity.createIntent(getActivity(), null, LangType.WEB));
    }

    @Override
    public void setAutoCapitalization(boolean autoCapitalization) {
        binding.autoCapitalizationSwitch.setCheckedNotCallingListener(autoCapitalization);

    }

    @Override
    public void setAutoCorrection(boolean autoCorrection) {
        binding.autoCorrectionSwitch.setCheckedNotCallingListener(autoCorrection);
    }

    @Override
    public void setAutoRotateImage(boolean autoRotateImage) {
        binding.autoRotateImageSwitch.setCheckedNotCallingListener(autoRotateImage);
    }

    @Override
    public void setAutoSpeak(boolean autoSpeak) {
        binding.autoSpeakSwitch.setCheckedNotCallingListener(autoSpeak);
    }

    @Override
    public void setSynchronizeBookmarks(boolean synchronizeBookmarks) {
        binding.syncBookmarksImageSwitch.setCheckedNotCallingListener(synchronizeBookmarks);
    }

    @Override
    public void setTransliteration(boolean transliteration) {
        binding.transliterationSwitch.setCheckedNotCallingListener(transliteration);
    }

    @Override
    public void showAppLanguage(String name, String isoCode) {
        binding.appLangLayout.setTitle(name);
    }

    @Override
    public void showLoginDialogScreen() {
        // Dismissing any earlier dialog keeps at most one login prompt open if the presenter asks
        // again.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = DialogUtils.showMessageDialog(this, getString(R.string.msg_login_account_for_sync_bookmarks),
                getString(R.string.login), getString(R.string._loc_cancel), false,
                (dialog, which) -> {
                    // The reset comes before sign-up is launched, and the switch stays off unless
                    // the presenter sets it again later.
                    returnSynchBookmarksToFalseWithoutListenerCall();
                    MainTranslatorSignUpActivity.show(this);
                    dialog.dismiss();
                },
                ((dialog, which) -> {
                    returnSynchBookmarksToFalseWithoutListenerCall();
                    dialog.dismiss();
                }));
    }

    @Override
    public void showWebLanguage(String name, String isoCode) {
        binding.webLangLayout.setTitle(name);
    }
}
