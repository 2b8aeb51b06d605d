/*
 * Shows a compact translation screen for text that comes from outside the app. The text can be
 * selected with the process-text action, sent with ACTION_SEND, or read from the clipboard when
 * the screen is started from the clipboard notification. onCreate injects the component, binds the
 * views and wires the clicks and spinners. It then reads the start intent and hands the text to
 * the presenter, which drives the screen back through the view methods below. The spinners report
 * only user changes, because presenter-driven selections detach their listeners first. Most
 * methods of the shared view contract are no-ops here, so those presenter requests have no effect
 * on this screen.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.feature.main.translate.tatoeba.TatoebaExample;
import com.fenmetor.joshuaandroid.feature.purchase.slider.PurchaseSliderStartMode;
import com.fenmetor.joshuaandroid.mvp.presenter.CopyToTranslatePresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaning;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaningWrapper;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid.mvp.view.adapter.LangWithImagesAdapter;
import com.fenmetor.joshuaandroid.mvp.view.widget.SpinnerItemSelectedListener;
import com.fenmetor.joshuaandroid.presentation.view.contract.CopyToTranslateView;
import com.fenmetor.joshuaandroid.shared.presentation.common.widget.SpeakImageButton;
import com.fenmetor.joshuaandroid.utils.BitmapUtils2;
import com.fenmetor.joshuaandroid.utils.ScreenUtils;
import com.fenmetor.joshuaandroid.utils.SpinnerUtils;
import com.fenmetor.joshuaandroid_base_mobile.ads.banner.AdBannerData;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.List;

import javax.inject.Inject;

import com.ralbelix.translator.databinding.ActivityCopyToTranslateBinding;

/**
 * mPresenter comes from the base activity, and the injected fields come from the copy-to-translate
 * component injected at the start of onCreate.
 */
public class CopyToTranslateActivity extends BaseTranslatorPresenterActivity<CopyToTranslatePresenter> implements CopyToTranslateView {

    /**
     * Boolean extra. It makes initTextToTranslate read the clipboard only when it is true and
     * neither text action matched.
     */
    public static final String KEY_GET_TEXT_FROM_CLIPBOARD = "KEY_GET_TEXT_FROM_CLIPBOARD";
    /**
     * Injected in onCreate; getTextFromClipboard still checks it for null before use.
     */
    @Inject
    ClipboardManager mClipboardManager;

    /**
     * Both adapters receive the same language list in initLanguagesList, so the two spinners offer
     * the same choices. They start empty in initSpinners.
     */
    private LangWithImagesAdapter leftLanguagesAdapter;

    private LangWithImagesAdapter rightLanguagesAdapter;

    /**
     * Reports a left spinner change only when the position differs from the last one this listener
     * saw, so reselecting the same item never reaches the presenter. previousPosition starts at 0,
     * so a first selection of position 0 is not reported. For example, selecting 0 then 3 reports
     * 3, and a second 3 reports nothing.
     */
    private final AdapterView.OnItemSelectedListener mLeftItemSelected = new SpinnerItemSelectedListener() {
        private int previousPosition = 0;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (previousPosition!=position)
                mPresenter.onLeftItemSelected(position);
            // Updated even when nothing was reported, so the next comparison uses the latest
            // position.
            previousPosition = position;
        }

    };

    /**
     * Follows the same rule as the left listener, with its own previousPosition, for the right
     * spinner.
     */
    private final AdapterView.OnItemSelectedListener mRightItemSelected = new SpinnerItemSelectedListener() {
        private int previousPosition = 0;
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (previousPosition!=position)
                mPresenter.onRightItemSelected(position);
            previousPosition = position;
        }

    };

    @Override
    protected String getAnalyticScreenName() {
        return "Extension Translate screen";
    }

    @Override
    protected int getLayoutResId() {
        // Must be the layout that ActivityCopyToTranslateBinding was generated from, because
        // onCreate binds that class to the window's existing views.
        return R.layout.activity_copy_to_translate;
    }

    /**
     * Set in onCreate after super.onCreate; every view access below goes through it.
     */
    private ActivityCopyToTranslateBinding binding;

    /**
     * Holds the last text handed to the presenter from the start intent or the clipboard;
     * openMainScreen forwards it.
     */
    private String textToTranslate;

    /**
     * Shared by every entry point. NEW_TASK lets the screen start from a non-activity context such
     * as a notification, and CLEAR_TASK empties any existing task so this screen starts alone in
     * it.
     */
    private static Intent getBaseIntent(Context context) {
        Intent intent = new Intent(context, CopyToTranslateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Builds the intent for the clipboard notification. The flag makes initTextToTranslate read
     * the clipboard instead of intent text.
     */
    /**
     * Opens the screen for the copied text, as text sent to it.
     */
    public static void show(Context context, String text) {
        // ACTION_SEND with EXTRA_TEXT leads initTextToTranslate into its send branch, where null
        // or empty text is ignored and nothing is translated.
        context.startActivity(getBaseIntent(context).setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text));
    }

    /**
     * The intent has no action, so neither text branch matches and the clipboard is read after
     * layout. It is returned for the caller to start, unlike show, which starts the screen itself.
     */
    public static Intent getIntentForClipboardNotification(Context context) {
        Intent intent = getBaseIntent(context);
        intent.putExtra(KEY_GET_TEXT_FROM_CLIPBOARD, true);
        return intent;
    }

    /**
     * Returns "" rather than null when there is no clip, the clip has no items, or its first item
     * has no text. Only the first item is read, and non-text content comes back as "".
     */
    private String getTextFromClipboard(){
        String clipboardText = "";

        if (mClipboardManager!=null && mClipboardManager.getPrimaryClip()!=null
                && mClipboardManager.getPrimaryClip().getItemCount() > 0 && mClipboardManager.getPrimaryClip().getItemAt(0) != null
                && mClipboardManager.getPrimaryClip().getItemAt(0).getText()!=null)

            clipboardText =  mClipboardManager.getPrimaryClip().getItemAt(0).getText().toString();

        return clipboardText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection runs before super.onCreate so the injected fields are already set when the
        // base class's onCreate runs. onDestroy releases the same component.
        AppComponentProvider.getCopyToTranslateComponent().inject(this);

        super.onCreate(savedInstanceState);

        // Binds the view tree already in the window instead of inflating a new one, so it relies
        // on super.onCreate having placed the layout there.
        binding = ActivityCopyToTranslateBinding.bind(getWindow().getDecorView());

        // These setups all read binding, so they must follow the bind above.
        initClickListeners();
        initScrollToTextViews();
        initSpinners();

        // Sizes the root to the full window, so taps outside the content still land on rootView
        // and close the screen.
        ViewGroup.LayoutParams layoutParams = binding.rootView.getLayoutParams();
        layoutParams.height = ScreenUtils.getWindowHeight(this);
        layoutParams.width = ScreenUtils.getWindowWight(this);
        binding.rootView.setLayoutParams(layoutParams);

        // Runs last because it may call the presenter or post to rootView, which both need the
        // setup above.
        initTextToTranslate(getIntent());
    }

    @Override
    protected void onDestroy() {
        AppComponentProvider.clearCopyToTranslateComponent();
        super.onDestroy();
    }

    private void initClickListeners() {
        // Tapping the root, outside the child views that take their own clicks, closes the screen.
        binding.rootView.setOnClickListener(v -> finishScreen());
        // This click only notifies the presenter and does not close the screen, unlike a tap on
        // rootView.
        binding.openAppButton.setOnClickListener(v -> mPresenter.onOpenApplicationClick());
        // The button's current in-progress state goes to the presenter, which decides whether to
        // start or stop speech.
        binding.inputSpeakButton.setOnClickListener(v -> mPresenter.onSpeakInputTextClick(binding.inputSpeakButton.isInProgress()));
        binding.resultSpeakButton.setOnClickListener(v -> mPresenter.onSpeakResultTextClick(binding.resultSpeakButton.isInProgress()));
        // Swap only notifies the presenter; the spinners change only if it calls
        // selectFromLanguage or selectToLanguage.
        binding.swapButton.setOnClickListener(v -> mPresenter.onSwapClick());
    }

    private void initScrollToTextViews() {
        // Lets long input, result and transliteration text scroll inside their views.
        binding.inputTextView.setMovementMethod(new ScrollingMovementMethod());
        binding.resultTextView.setMovementMethod(new ScrollingMovementMethod());
        binding.transliterationTextView.setMovementMethod(new ScrollingMovementMethod());
    }

    private void initSpinners() {
        // Both adapters start with no data (null). initLanguagesList fills them later.
        leftLanguagesAdapter = new LangWithImagesAdapter(getApplicationContext(), null);
        BitmapUtils2.setSpinnerTintedBackground(binding.leftLangSpinner, R.color.color_white);
        binding.leftLangSpinner.setAdapter(leftLanguagesAdapter);
        // From here on, every selection reaches mLeftItemSelected, which filters out a repeat of
        // the last position.
        binding.leftLangSpinner.setOnItemSelectedListener(mLeftItemSelected);

        rightLanguagesAdapter = new LangWithImagesAdapter(getApplicationContext(), null);
        BitmapUtils2.setSpinnerTintedBackground(binding.rightLangSpinner, R.color.color_white);
        binding.rightLangSpinner.setAdapter(rightLanguagesAdapter);
        binding.rightLangSpinner.setOnItemSelectedListener(mRightItemSelected);
    }

    /**
     * Takes the text from whichever entry point started the screen. With no extras nothing is
     * translated and textToTranslate stays null.
     */
    private void initTextToTranslate(Intent intent) {
        Bundle bundle = intent.getExtras();
        // The clipboard flag is an extra too, so an intent without extras never reads the
        // clipboard.
        if (bundle==null)
            return;

        // ACTION_PROCESS_TEXT and EXTRA_PROCESS_TEXT exist only from API 23, so older devices fall
        // through to the other branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Intent.ACTION_PROCESS_TEXT.equals(intent.getAction())
                && bundle.containsKey(Intent.EXTRA_PROCESS_TEXT)) {

            CharSequence charSequence = (CharSequence) bundle.get(Intent.EXTRA_PROCESS_TEXT);

            // Empty or null text is ignored, so the presenter is never asked to translate nothing
            // from this branch.
            if (!TextUtils.isEmpty(charSequence)) {
                textToTranslate = charSequence.toString();
                // The same source tag is used for all three entry points, so the presenter cannot
                // tell them apart by it.
                mPresenter.onInputTextChanged(textToTranslate, TranslationResource.COPY_TO_TRANSLATE);
            }
        } else if (Intent.ACTION_SEND.equals(intent.getAction())
                && bundle.containsKey(Intent.EXTRA_TEXT)) {

            // Text shared through ACTION_SEND. As with PROCESS_TEXT, empty or missing text is
            // ignored.
            CharSequence charSequence = (CharSequence) bundle.get(Intent.EXTRA_TEXT);

            if (!TextUtils.isEmpty(charSequence)) {
                textToTranslate = charSequence.toString();
                mPresenter.onInputTextChanged(textToTranslate, TranslationResource.COPY_TO_TRANSLATE);
            }
        } else if (bundle.getBoolean(KEY_GET_TEXT_FROM_CLIPBOARD, false)){

            // read the clipboard once the view is attached
            binding.rootView.post(() -> {
                // Unlike the intent branches, this passes the text even when it is "", because
                // getTextFromClipboard never returns null.
                textToTranslate = getTextFromClipboard();
                mPresenter.onInputTextChanged(textToTranslate, TranslationResource.COPY_TO_TRANSLATE);
            });

        }

    }

    /**
     * The listener is detached while the spinner is set from code, so a selection made by the
     * presenter is not reported back to it as a user choice. It is reattached afterwards.
     */
    @Override
    public void selectFromLanguage(Language language) {
        binding.leftLangSpinner.setOnItemSelectedListener(null);
        SpinnerUtils.selectValue(binding.leftLangSpinner, language);
        // Because the listener is detached while the value is set, its previousPosition is not
        // updated by a selection made from code.
        binding.leftLangSpinner.setOnItemSelectedListener(mLeftItemSelected);
    }

    /**
     * Same detach and reattach as selectFromLanguage, for the right spinner.
     */
    @Override
    public void selectToLanguage(Language language) {
        binding.rightLangSpinner.setOnItemSelectedListener(null);
        SpinnerUtils.selectValue(binding.rightLangSpinner, language);
        binding.rightLangSpinner.setOnItemSelectedListener(mRightItemSelected);
    }

    /**
     * Filling the adapters can change the spinner selection. Both listeners stay detached until
     * both lists are filled, so that change does not reach the presenter.
     */
    @Override
    public void initLanguagesList(List<Language> languages) {
        binding.leftLangSpinner.setOnItemSelectedListener(null);
        binding.rightLangSpinner.setOnItemSelectedListener(null);

        leftLanguagesAdapter.insertAll(languages);
        rightLanguagesAdapter.insertAll(languages);

        binding.leftLangSpinner.setOnItemSelectedListener(mLeftItemSelected);
        binding.rightLangSpinner.setOnItemSelectedListener(mRightItemSelected);
    }

    /**
     * Nothing is reset, so the shown input, result and transliteration stay as they are.
     */
    @Override
    public void clear() {
        // no-op
    }

    /**
     * The input and result speak buttons keep separate states, and each click reports only its own
     * button's isInProgress.
     */
    @Override
    public void setInputSpeakState(SpeakImageButton.SpeakState speakState) {
        binding.inputSpeakButton.setSpeakState(speakState);
    }

    @Override
    public void setResultSpeakState(SpeakImageButton.SpeakState speakState) {
        binding.resultSpeakButton.setSpeakState(speakState);
    }

    @Override
    public void enableResultSpeakButton(boolean isEnabled) {
        // A disabled button takes no clicks, so onSpeakResultTextClick is not sent while it is
        // off.
        binding.resultSpeakButton.setEnabled(isEnabled);
    }

    @Override
    public void enableInputSpeakButton(boolean isEnabled) {
        binding.inputSpeakButton.setEnabled(isEnabled);
    }

    @Override
    public void enableVoiceInput(boolean isVisible) {
        // no-op
    }

    @Override
    public void enableFavouriteButton(boolean bShown, boolean isFavourite) {
        // no-op
    }

    @Override
    public void replaceUiTranslateExample(TatoebaExample translateRequestItem, TatoebaExample translateResponseItem) {
        // no-op
    }

    @Override
    public void cleanUpTourGuide() {
        // no-op
    }

    @Override
    public void enableFullScreenButton(boolean isEnabled) {
        // no-op
    }

    @Override
    public void enableShareButton(boolean isEnable) {
        // no-op
    }

    @Override
    public void enableCameraButton(boolean isEnable) {
        // no-op
    }

    @Override
    public void openCreateFileScreen(String sourcePath, String translatedPath, Uri extraStream, int requestCode) {
        // no-op
    }

    @Override
    public void openDocScreen(String[] extraStream) {
        // no-op
    }

    @Override
    public void enableDocumentTranslateButton(boolean isEnabled) {
        // no-op
    }

    /**
     * The top and bottom progress views are always shown and hidden together.
     */
    @Override
    public void showProgressBar() {
        binding.topPbView.setVisibility(View.VISIBLE);
        binding.bottomPbView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressBar() {
        // GONE rather than INVISIBLE, so the hidden progress views take no space.
        binding.topPbView.setVisibility(View.GONE);
        binding.bottomPbView.setVisibility(View.GONE);
    }

    @Override
    public void enableWebButton(boolean isVisible) {
        // no-op
    }

    @Override
    public void showAdBanner(AdBannerData adBannerData) {
        // no-op
    }

    @Override
    public void hideAdBanner() {
        // no-op
    }

    @Override
    public void removeAdView() {
        // no-op
    }

    @Override
    public void showInputText(String finalInputText) {
        // textToTranslate is not updated here, so openMainScreen passes the text taken from the
        // intent or clipboard, not this shown text.
        binding.inputTextView.setText(finalInputText);
    }

    /**
     * This screen shows only the result and the transliteration. Romanization, meanings and
     * examples are accepted but not displayed.
     */
    @Override
    public void showResultText(String inputText,
                               String resultText,
                               String romanization,
                               String transliteration,
                               List<LexicalMeaningWrapper> meanings,
                               List<TatoebaExample> examples) {

        // The result is replaced on every call, and a null or empty result leaves the view blank.
        binding.resultTextView.setText(resultText);

        // The transliteration view is hidden when the value is null or "", so no empty row is left
        // on screen.
        if (TextUtils.isEmpty(transliteration)) {
            // GONE also removes the row's space, not just its text.
            binding.transliterationTextView.setVisibility(View.GONE);
        } else {
            // A view hidden by an earlier empty value is shown again here.
            binding.transliterationTextView.setText(transliteration);
            binding.transliterationTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void enablePasteButton(boolean isEnabled) {
        // no-op
    }

    @Override
    public void enableAutoCorrection(boolean enableOriginalLanguage, boolean enableTranslatedLanguage) {
        // no-op
    }

    @Override
    public void openLanguageScreen(SelectedLangPosition position) {
        // no-op
    }

    @Override
    public void showLanguageToButtonTooltip() {
        // no-op
    }

    @Override
    public void showLanguageFromButtonTooltip() {
        // no-op
    }

    @Override
    public void showSwapButtonTooltip() {
        // no-op
    }

    @Override
    public void openWebScreen() {
        // no-op
    }

    @Override
    public void openPictureActivity() {
        // no-op
    }

    @Override
    public void showCameraPermissionError(Runnable showImageAction) {

    }

    @Override
    public void setTranslateFileProgressVisible(boolean bVisible) {
        // no-op
    }

    @Override
    public void setTranslateFileProgressIndeterminate(boolean bIndeterminate) {
        // no-op
    }

    @Override
    public void openFullScreen(String inputText) {
        // no-op
    }

    /**
     * Passes the last text taken in. It may be null if the screen opened without any text.
     */
    @Override
    public void openMainScreen() {
        MainActivity.show(this, textToTranslate, TranslationResource.COPY_TO_TRANSLATE);
    }

    @Override
    public void openPurchaseScreen() {
        mScreenNavigator.openPurchaseScreen(this);
    }

    @Override
    public void openPurchaseSliderScreen(PurchaseSliderStartMode startMode) {
        mScreenNavigator.openPurchaseSliderScreen(this, startMode);
    }

    @Override
    public void setBuyProViewsVisible(boolean b) {
        // no-op
    }

    @Override
    public void showDownloadedFile(Uri importDocumentUri, String translatedFile) {
        // no-op
    }

    @Override
    public void setHistoryIdWithMeanings(Long id,
                                         List<LexicalMeaning> meanings,
                                         List<LexicalMeaning> examples) {

    }

    @Override
    public void showDayLimitError() {
        // Uses the same simple error display as the char-limit and offline errors, with a fixed
        // message.
        showSimpleError(getString(R.string.error_day_character_limit));
    }

    /**
     * Picks the free or paid wording. For example, maxChars 5000 fills the message with "5000".
     */
    @Override
    public void showCharLimitErrorDialog(boolean isFreeVersion, int maxChars, Runnable onClickAction) {
        final String limitString = String.valueOf(maxChars);
        // Both strings take the limit as a single format argument, already converted to text.
        final String message = isFreeVersion ? getString(R.string.error_free_version_characters_limit, limitString) :
            getString(R.string.error_paid_version_characters_limit, limitString);

        showSimpleError(message);
    }

    @Override
    public void showPermissionsHelperMessage(String message, int requestCode, String[] permissions) {
        // no-op
    }

    @Override
    public void showTranslateFileProgress(int percent) {
        // no-op
    }

    @Override
    public void showTranslateFileProgressMsg(int prompt_channel_progress) {
        // no-op
    }

    /**
     * Shows one generic offline message. The language, pack size and download state are not shown.
     */
    @Override
    public void showOfflineErrorDialog(String sourceLang, int packSize, boolean isDownloading) {
         showSimpleError(getString(R.string.error_offline_source));
    }
}
