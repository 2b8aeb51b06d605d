package com.fenmetor.joshuaandroid.di.modules;

import android.content.ClipboardManager;

import com.fenmetor.joshuaandroid.business.AdsBusiness;
import com.fenmetor.joshuaandroid.core.data.voice.PreferencesStore;
import com.fenmetor.joshuaandroid.data.repository.AppInfoRepository;
import com.fenmetor.joshuaandroid.data.repository.OnboardingRepository;
import com.fenmetor.joshuaandroid.di.BaseTranslateScope;
import com.fenmetor.joshuaandroid.mvp.model.OfflineItemsRepository;
import com.fenmetor.joshuaandroid.mvp.model.RxWebSocket;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.repository.ApiDataSource;
import com.fenmetor.joshuaandroid.mvp.model.repository.FirstLaunchRepository;
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.CopyToTranslatePresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.ActivityPermissionHandler;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.PermissionHandler;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.data.audio.ITts;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.google.gson.Gson;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

import dagger.Module;
import dagger.Provides;

/**
 * The copy-to-translate screen's bindings: its presenter, and a permission handler for the screen
 * (it asks for none).
 */
@Module
public class CopyToTranslateModule {

    /**
     * Takes ActivityPermissionHandler directly rather than PermissionHandler, so this presenter
     * never receives the fragment handler bound in BaseTranslateModule. Scoped with
     * BaseTranslateScope like the translate screen's presenter.
     */
    @Provides
    @BaseTranslateScope
    CopyToTranslatePresenter provideCopyToTranslatePresenter(PresenterEnvironment presenterEnvironment, DataRepository dataRepository,
                                                             ClipboardManager clipboardManager, HistoryRepository history,
                                                             LanguageRepository languageRepository, AppSettings settings,
                                                             PurchasesRepository purchases, TextTranslator textTranslator, ITts tts,
                                                             PreferencesStore preferencesStore, FirstLaunchRepository firstLaunchRepository,
                                                             AdsBusiness adsBusiness, AppInfoRepository appInfoRepository,
                                                             OfflineItemsRepository offlineItemsRepository, ActivityPermissionHandler permissionHandler,
                                                             Gson gson, SubPlatform subPlatform, ApiDataSource apiDataSource,
                                                             RxWebSocket rxWebSocket, OnboardingRepository onboardingRepository) {
        // The argument list and order match BaseTranslateModule's TranslatePresenter provider. The
        // activity handler takes the place of the fragment one, and the Android API name is again
        // the last argument.
        return new CopyToTranslatePresenter(presenterEnvironment, dataRepository, clipboardManager, history, languageRepository,
                settings, purchases, textTranslator, tts, preferencesStore, firstLaunchRepository, adsBusiness,
                appInfoRepository, offlineItemsRepository, permissionHandler, gson, subPlatform, apiDataSource,
                rxWebSocket, onboardingRepository, Platform.ANDROID.getApiName());
    }
}
