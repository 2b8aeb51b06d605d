package com.fenmetor.joshuaandroid.ui.view.contract.pocket;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.presenter.data.SimpleMessageItem;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.widget.ad.IAppAdView;

import java.util.List;

/**
 * The pocket translator: two people each speak into their own language's button, and each phrase
 * appears translated (and is read out) for the other.
 */
public interface PocketTranslatorView extends BaseActivityView {

    /**
     * position says which side's language is being chosen.
     */
    void openChoiceLanguageScreen(SelectedLangPosition position);

    /**
     * Tells that the microphone is needed; the action (OK) runs the callback.
     */
    void showAudioPermissionsError(Runnable onPositiveButtonClickCallback);

    void showBanner(Boolean show, IAppAdView.AdType type, @Nullable String adId);

    /**
     * The first (left) language's name and flag.
     */
    void showLanguagePict(@Nullable String fromLanguageName, @Nullable String iconUrl);

    /**
     * The second (right) language's name and flag.
     */
    void showSecondLanguagePict(@Nullable String toLanguageName, @Nullable String iconUrl);

    /**
     * Listening has started on the first language's side (true) or the second's.
     */
    void onBeginningOfSpeech(boolean isFromLanguageSelected);

    /**
     * Listening has stopped on whichever side was active.
     */
    void onEndOfSpeech();

    /**
     * The conversation, newest first.
     */
    void showMessages(List<SimpleMessageItem> messages);

    void showInfoDialog();

    void dismissInfoDialog();
}
