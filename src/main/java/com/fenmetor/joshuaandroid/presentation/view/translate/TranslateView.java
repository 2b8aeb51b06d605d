package com.fenmetor.joshuaandroid.presentation.view.translate;

import android.content.Intent;
import android.net.Uri;

import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.feature.purchase.slider.PurchaseSliderStartMode;
import com.fenmetor.joshuaandroid.feature.main.translate.tatoeba.TatoebaExample;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaning;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaningWrapper;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid_base_mobile.ads.banner.AdBannerData;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.List;

/**
 * The translate screen as TranslatePresenter drives it: the input and result fields, the language
 * buttons, the speak, favourite, share, paste, camera, web and document buttons, the document
 * translation progress, the banner and the first-launch tooltips.
 */
public interface TranslateView extends BaseActivityView {

    // --- input and result ---

    void clear();

    void showInputText(String text);

    /**
     * The translation of rawText, with its transcription and transliteration (either may be empty),
     * the dictionary meanings (divider rows included) and the example sentences; the lists may be
     * null.
     */
    void showResultText(String rawText, String text, String transcription, String transliteration,
                        List<LexicalMeaningWrapper> lexicalMeanings, List<TatoebaExample> tatoebaExamples);

    /**
     * Swaps one shown example sentence for its updated copy; oldItem says which entry is replaced.
     */
    void replaceUiTranslateExample(TatoebaExample oldItem, TatoebaExample newItem);

    /**
     * Hands the current history id and meanings back to the screen before the presenter goes away.
     */
    void setHistoryIdWithMeanings(Long historyId, List<LexicalMeaning> nounMeanings,
                                  List<LexicalMeaning> verbMeanings);

    /**
     * Turns the input field's spell correction and sentence capitalisation on or off.
     */
    void enableAutoCorrection(boolean autoCorrect, boolean capSentences);

    void showProgressBar();

    void dismissProgressBar();

    // --- languages ---

    void selectFromLanguage(Language language);

    void selectToLanguage(Language language);

    /**
     * position says which language, from or to, the chosen one replaces.
     */
    void openLanguageScreen(SelectedLangPosition position);

    // --- buttons ---

    void enableCameraButton(boolean enabled);

    void enableWebButton(boolean enabled);

    void enableDocumentTranslateButton(boolean enabled);

    /**
     * enabled says whether the button can be pressed; checked sets its checked look.
     */
    void enableFavouriteButton(boolean enabled, boolean checked);

    void enableShareButton(boolean enabled);

    void enableFullScreenButton(boolean enabled);

    void enablePasteButton(boolean enabled);

    void enableVoiceInput(boolean enabled);

    void enableInputSpeakButton(boolean enabled);

    void enableResultSpeakButton(boolean enabled);

    void setInputSpeakState(SpeakImageButton.SpeakState speakState);

    void setResultSpeakState(SpeakImageButton.SpeakState speakState);

    void setBuyProViewsVisible(boolean visible);

    // --- other screens ---

    void openFullScreen(String resultText);

    void openPictureActivity();

    void openWebScreen();

    void openPurchaseScreen();

    /**
     * Lets the user pick a document of one of the given MIME types.
     */
    void openDocScreen(String[] docMimeTypes);

    /**
     * Asks where to save the file; requestCode marks the answer when it comes back.
     */
    void openCreateFileScreen(String fileName, String mimeType, Uri fileUri, int requestCode);

    /**
     * Tells the user that the file was saved at savedFileUri under fileName.
     */
    void showDownloadedFile(Uri savedFileUri, String fileName);

    void startActivity(Intent intent);

    /**
     * requestCode marks the result when it comes back to the screen.
     */
    void startActivityForResult(Intent intent, int requestCode);

    // --- document translation progress ---

    void setTranslateFileProgressVisible(boolean visible);

    void setTranslateFileProgressIndeterminate(boolean indeterminate);

    void showTranslateFileProgress(int progress);

    /**
     * messageResId is a string resource id, not text.
     */
    void showTranslateFileProgressMsg(int messageResId);

    // --- errors and dialogs ---

    void showCharLimitErrorDialog(boolean showSubscribe, int maxChars, Runnable onSubscribeClicked);

    void showDayLimitError();

    /**
     * languages names the languages to download (or the one without offline support), count how
     * many are to be downloaded; downloadable tells the two cases apart.
     */
    void showOfflineErrorDialog(String languages, int count, boolean downloadable);

    /**
     * onOkClicked runs from the alert's OK button.
     */
    void showCameraPermissionError(Runnable onOkClicked);

    // --- ads ---

    void showAdBanner(AdBannerData adBannerData);

    void hideAdBanner();

    void removeAdView();

    // --- first-launch tooltips ---

    void showLanguageFromButtonTooltip();

    void showSwapButtonTooltip();

    void showLanguageToButtonTooltip();

    void cleanUpTourGuide();

    // --- added for the screen (BaseTranslateFragment) ---

    /**
     * The Pro purchase slider, opened at the slide of the feature the user asked for.
     */
    void openPurchaseSliderScreen(PurchaseSliderStartMode startMode);
}
