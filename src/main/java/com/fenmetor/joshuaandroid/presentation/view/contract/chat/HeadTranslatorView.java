package com.fenmetor.joshuaandroid.presentation.view.contract.chat;

import android.content.Intent;

import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.presenter.data.SimpleMessageItem;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;

import java.util.List;

/**
 * The headphone translator: one person speaks into the phone (the first language, the left side),
 * the other into a Bluetooth headset (the second language); each phrase is translated for the other.
 */
public interface HeadTranslatorView extends BaseActivityView {

    /**
     * Starts the side's recognition once the microphone may be used, else asks for it.
     */
    void checkAudioPermission(boolean isLeft);

    void checkStoragePermissions();

    /**
     * Listening has started on the phone's side (true) or on the headset's side.
     */
    void onBeginningOfSpeech(boolean isLeft);

    void onEndOfSpeech();

    /**
     * The conversation, newest first.
     */
    void showMessages(List<SimpleMessageItem> messages);

    void showHowToUseHint(boolean visible);

    /**
     * Bluetooth is off: the dialog's OK starts the intent that asks to switch it on.
     */
    void showEnableBluetoothDialog(Intent intent);

    /**
     * isLeft picks the phone's side (true) or the headset's side.
     */
    void showInputMethod(boolean isLeft);

    void openChoiceLanguageScreen(SelectedLangPosition selectedLangPosition);

    void showBanner(Boolean show, IAppAdView.AdType adType, String screenName);

    /**
     * The phone side's language, the one the phone's speaker talks in.
     */
    void showFirstLanguage(Language language);

    /**
     * The headset side's language.
     */
    void showSecondLanguage(Language language);

    void showInfoDialog();

    void dismissInfoDialog();
}
