package com.fenmetor.joshuaandroid.di.modules;

import com.fenmetor.joshuaandroid.di.BaseTranslateScope;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.FragmentPermissionHandler;
import com.fenmetor.joshuaandroid.shared.presentation.common.permissions.PermissionHandler;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.quanotor.utils.logging.Logger;

import android.content.ClipboardManager;

import com.fenmetor.joshuaandroid.business.AdsBusiness;
import com.fenmetor.joshuaandroid.core.data.voice.PreferencesStore;
import com.fenmetor.joshuaandroid.data.repository.AppInfoRepository;
import com.fenmetor.joshuaandroid.data.repository.OnboardingRepository;
import com.fenmetor.joshuaandroid.mvp.model.OfflineItemsRepository;
import com.fenmetor.joshuaandroid.mvp.model.RxWebSocket;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.repository.ApiDataSource;
import com.fenmetor.joshuaandroid.mvp.model.repository.FirstLaunchRepository;
import com.fenmetor.joshuaandroid.mvp.model.repository.HistoryRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.TranslatePresenter;
import com.fenmetor.joshuaandroid.mvp.presenter.translator.TextTranslator;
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
 * The translate screen's own bindings.
 */
@Module
public class BaseTranslateModule {

    /**
     * One handler for the screen, which binds it to itself, and its presenter, which asks it for
     * permissions.
     */
    @Provides
    @BaseTranslateScope
    FragmentPermissionHandler provideFragmentPermissionHandler(Logger logger, AnalyticsTracker tracker) {
        // A single instance per scope lets the screen and its presenter hold the same handler;
        // unscoped, each would get its own, and the presenter's requests would go through one the
        // screen never bound.
        return new FragmentPermissionHandler(logger, tracker);
    }

    /**
     * One presenter for the screen's whole life, though the screen injects itself again when its
     * view goes.
     */
    @Provides
    @BaseTranslateScope
    TranslatePresenter provideTranslatePresenter(PresenterEnvironment presenterEnvironment, DataRepository dataRepository,
                                                 ClipboardManager clipboardManager, HistoryRepository history,
                                                 LanguageRepository languageRepository, AppSettings settings,
                                                 PurchasesRepository purchases, TextTranslator textTranslator, ITts tts,
                                                 PreferencesStore preferencesStore, FirstLaunchRepository firstLaunchRepository,
                                                 AdsBusiness adsBusiness, AppInfoRepository appInfoRepository,
                                                 OfflineItemsRepository offlineItemsRepository, PermissionHandler permissionHandler,
                                                 Gson gson, SubPlatform subPlatform, ApiDataSource apiDataSource,
                                                 RxWebSocket rxWebSocket, OnboardingRepository onboardingRepository) {
        // Scoped, so the presenter's state survives the view being recreated. The last argument
        // fixes the platform's API name to Android.
        return new TranslatePresenter(presenterEnvironment, dataRepository, clipboardManager, history, languageRepository,
                settings, purchases, textTranslator, tts, preferencesStore, firstLaunchRepository, adsBusiness,
                appInfoRepository, offlineItemsRepository, permissionHandler, gson, subPlatform, apiDataSource,
                rxWebSocket, onboardingRepository, Platform.ANDROID.getApiName());
    }

    /**
     * An unscoped alias, so anything injecting the PermissionHandler interface (the
     * TranslatePresenter above, for one) gets the same scoped FragmentPermissionHandler.
     */
    @Provides
    PermissionHandler providePermissionHandler(FragmentPermissionHandler handler) {
        return handler;
    }
}
