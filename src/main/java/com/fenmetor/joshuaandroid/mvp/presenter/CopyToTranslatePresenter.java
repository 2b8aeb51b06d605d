package com.fenmetor.joshuaandroid.mvp.presenter;

import android.content.ClipboardManager;

import androidx.annotation.NonNull;

import com.fenmetor.joshuaandroid.business.AdsBusiness;
import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.core.data.voice.PreferencesStore;
import com.fenmetor.joshuaandroid.data.repository.AppInfoRepository;
import com.fenmetor.joshuaandroid.data.repository.OnboardingRepository;
import com.fenmetor.joshuaandroid.mvp.model.OfflineItemsRepository;
import com.fenmetor.joshuaandroid.mvp.model.RxWebSocket;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.repository.ApiDataSource;
import com.fenmetor.joshuaandroid.mvp.model.repository.FirstLaunchRepository;
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.presentation.view.contract.CopyToTranslateView;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.PermissionHandler;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.google.gson.Gson;
import com.valmelin.backenster.net.dto.SubPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * The copy-to-translate screen's presenter: the translate screen's, with the language lists shown
 * as spinners (a pick there saves the language and translates again) and a button that opens the
 * app's hub.
 */
public class CopyToTranslatePresenter extends TranslatePresenter {

    /**
     * Starts empty, so a spinner pick made before the list has loaded falls outside the bounds
     * check in selectLanguage and is ignored. Spinner positions index this list.
     */
    private List<Language> mLanguages = new ArrayList<>();

    public CopyToTranslatePresenter(@NonNull PresenterEnvironment presenterEnvironment, @NonNull DataRepository dataRepository,
                                    @NonNull ClipboardManager clipboardManager, @NonNull HistoryRepository history,
                                    @NonNull LanguageRepository languageRepository, @NonNull AppSettings settings,
                                    @NonNull PurchasesRepository purchases, @NonNull TextTranslator translateManger,
                                    @NonNull ITts tts, @NonNull PreferencesStore googleVoiceRecognitionCache,
                                    @NonNull FirstLaunchRepository firstLaunchRepo, @NonNull AdsBusiness adsBusiness,
                                    @NonNull AppInfoRepository appInfoRepository,
                                    @NonNull OfflineItemsRepository offlineItemsRepository,
                                    @NonNull PermissionHandler permissionHandler, @NonNull Gson gson,
                                    @NonNull SubPlatform subPlatform, @NonNull ApiDataSource mainTranslatorApi,
                                    @NonNull RxWebSocket rxWebSocket, @NonNull OnboardingRepository onboardingRepository,
                                    @NonNull String platform) {
        super(presenterEnvironment, dataRepository, clipboardManager, history, languageRepository, settings, purchases,
                translateManger, tts, googleVoiceRecognitionCache, firstLaunchRepo, adsBusiness, appInfoRepository,
                offlineItemsRepository, permissionHandler, gson, subPlatform, mainTranslatorApi, rxWebSocket,
                onboardingRepository, platform);
    }

    @Override
    protected String getAnalyticsScreenName() {
        // Analytics label for this screen; it is not the class name.
        return "Extension Translate screen";
    }

    /**
     * The spinners get the language list first, then the pair is selected in them.
     */
    @Override
    protected void initLanguages() {
        // Loads the list for the spinners first. The superclass's language setup is deferred to
        // showLanguages. On an error only a log line is written, and the pair is then never
        // selected here.
        addSubscription(mLangRepo.getLanguages()
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(this::showLanguages, e -> logger.e("CopyToTranslatePresenter", "initLanguages() ERROR", e)));
    }

    private void showLanguages(List<Language> languages) {
        // Stored before the view gets the list, so a position the spinner reports indexes the same
        // list it shows.
        mLanguages = languages;
        CopyToTranslateView view = (CopyToTranslateView) getView();
        if (view != null) {
            view.initLanguagesList(languages);
        }
        // Runs only after the spinners hold their items, because selecting the current pair in
        // them needs the list in place.
        super.initLanguages();
    }

    public void onLeftItemSelected(int position) {
        selectLanguage(position, SelectedLangPosition.FIRST);
    }

    public void onRightItemSelected(int position) {
        selectLanguage(position, SelectedLangPosition.SECOND);
    }

    private void selectLanguage(int position, SelectedLangPosition langPosition) {
        // Covers a spinner reporting no selection (-1) and a pick made while the list is still
        // empty.
        if (position < 0 || position >= mLanguages.size()) {
            return;
        }
        trackEvent("Select Language", true);
        addSubscription(mLangRepo.selectLang(mLanguages.get(position), langPosition)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(saved -> {
                    // Flagged before the pair is reloaded, so the text is translated again with
                    // the saved language.
                    needsTranslate = true;
                    initCurrentLanguages();
                }, e -> logger.e("CopyToTranslatePresenter", "selectLanguage() ERROR", e)));
    }

    public void onOpenApplicationClick() {
        trackEvent("Click Open Application", true);
        CopyToTranslateView view = (CopyToTranslateView) getView();
        if (view != null) {
            view.openMainScreen();
        }
    }
}
