package com.fenmetor.joshuaandroid.mvp.model;

import com.fenmetor.joshuaandroid.constants.LangSrcType;
import com.fenmetor.joshuaandroid.data.offline.translator.MlKitOfflineTranslator;
import com.fenmetor.joshuaandroid.mvp.model.api.ApiJsonInterface;
import com.fenmetor.joshuaandroid.mvp.model.da.HistoryRepository2;
import com.fenmetor.joshuaandroid.mvp.model.db.model.LanguagePair;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitModelState;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitTextModel;
import com.fenmetor.joshuaandroid.mvp.model.dto.LangSourceDTO;
import com.fenmetor.joshuaandroid.mvp.model.request.LangOfflineModelBody;
import com.fenmetor.joshuaandroid.mvp.presenter.data.OfflineItem;
import com.fenmetor.joshuaandroid.shared.common.resources.AppContext;
import com.fenmetor.joshuaandroid.utils.IdentityUtils;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadingStatus;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.SubPlatformUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The offline packages: one per language that has a text package on the backend's model list or
 * whose translation model is on the device, with how much of it is on the device. A package's text
 * model is on the device once its archive is downloaded, unpacked and taken in by the on-device
 * translator (MlKitOfflineTranslator); English is built into that translator.
 */
public class OfflineItemsRepository {

    private final LanguageRepository mLanguageRepository;
    private final ApiJsonInterface mApi;
    private final HistoryRepository2 mLangPairsRepo;
    private final MlKitOfflineTranslator mMlKitOfflineTranslator;
    private final AppContext mAppContext;
    private final AppSettings mAppSettings;

    @Inject
    public OfflineItemsRepository(LanguageRepository languageRepository, ApiJsonInterface api,
                                  HistoryRepository2 langPairsRepo, MlKitOfflineTranslator mlKitOfflineTranslator,
                                  AppContext appContext, AppSettings appSettings) {
        mLanguageRepository = languageRepository;
        mApi = api;
        mLangPairsRepo = langPairsRepo;
        mMlKitOfflineTranslator = mlKitOfflineTranslator;
        mAppContext = appContext;
        mAppSettings = appSettings;
    }

    /**
     * Asks the backend for its text packages and keeps them (a known one keeps its download state).
     */
    public Single<List<LanguagePair>> loadPairs() {
        // The request names this device (its uuid), the sub-platform and body version 2.
        LangOfflineModelBody body = new LangOfflineModelBody(IdentityUtils.getUuid(mAppContext.getContext()),
                SubPlatformUtils.getCurrentSubPlatform("Google"), LangOfflineModelBody.VERSION_2);
        // Only OPENNMT packages are asked for, named in the device's language.
        return mApi.getOfflineSources(LangSrcType.OPENNMT.getStatus(), Locale.getDefault().getLanguage(), body)
                .map(answer -> {
                    List<LanguagePair> pairs = new ArrayList<>();
                    for (LangSourceDTO source : answer.getResult()) {
                        pairs.add(LangSourceDTO.MAPPER3.apply(source, mAppContext, mAppSettings));
                    }
                    // The pairs are saved and then all pairs are read back. The result therefore
                    // includes pairs saved earlier and carries their row ids and download state,
                    // not just the backend's answer.
                    mLangPairsRepo.savePairs(pairs);
                    return mLangPairsRepo.getPairs();
                });
    }

    /**
     * The packages, by language name. The backend's list is asked for once; without it (offline)
     * only the languages whose model is on the device are listed.
     */
    public Single<List<OfflineItem>> getOfflineItems() {
        // This emptiness check runs when the method is called, on the caller's thread, not on
        // subscription. With nothing stored, the backend is asked; if that fails, the list is
        // empty, so downloaded models are still shown.
        Single<List<LanguagePair>> pairs = mLangPairsRepo.getPairs().isEmpty()
                ? loadPairs().onErrorReturnItem(Collections.emptyList())
                : Single.fromCallable(mLangPairsRepo::getPairs);
        // All three sources must succeed before anything is emitted. Items follow the order of the
        // language list.
        return Single.zip(mLanguageRepository.getLanguages(), pairs, mMlKitOfflineTranslator.getDownloadedLangs(),
                (languages, packages, downloaded) -> {
                    List<String> inProgress = mMlKitOfflineTranslator.getDownloadInProgressLangs();
                    List<OfflineItem> items = new ArrayList<>();
                    for (Language language : languages) {
                        // The translator's lists use the ML Kit code, while packages are matched
                        // on the plain notFullCode.
                        String code = LangCodeUtils.mapNotFullCodeToMlKitFormat(language.notFullCode());
                        LanguagePair pair = findPair(packages, language.notFullCode());
                        // A language with neither a package nor a downloaded model is left out.
                        if (pair != null || downloaded.contains(code)) {
                            items.add(createItem(language, pair, downloaded.contains(code), inProgress.contains(code)));
                        }
                    }
                    return items;
                });
    }

    /**
     * Returns the first pair with this code, or null if there is none. Pairs without a code never
     * match.
     */
    private static LanguagePair findPair(List<LanguagePair> pairs, String notFullCode) {
        for (LanguagePair pair : pairs) {
            if (pair.notFullCode() != null && pair.notFullCode().equals(notFullCode)) {
                return pair;
            }
        }
        return null;
    }

    /**
     * The text model is being downloaded while its archive is under way or unpacked and not yet
     * taken in by the translator; a model without a package (English) can't be deleted.
     */
    private static OfflineItem createItem(Language language, LanguagePair pair, boolean downloaded, boolean inProgress) {
        MlKitModelState state;
        // A downloaded model wins over any package status. It can be deleted only when it has a
        // package.
        if (downloaded) {
            state = new MlKitModelState.Downloaded(pair != null);
        } else if (inProgress || pair != null && pair.downloadingStatusMain() != DownloadingStatus.NOT_DOWNLOADED) {
            state = MlKitModelState.Downloading.INSTANCE;
        } else {
            state = MlKitModelState.Available.INSTANCE;
        }
        MlKitTextModel textModel = new MlKitTextModel(language, state);
        // Only the text model is offered: there is no image or lexical meaning pair and no voice
        // recognition. tts is false when the language's flag is null.
        return OfflineItem.builder()
                .language(language)
                .label(language.localizedName())
                .textPair(textModel)
                .imagePair(null)
                .lexMeaningPair(null)
                .vRecognition(false)
                .tts(Boolean.TRUE.equals(language.isVoiceProduceEnabled()))
                .status(OfflineItem.getOfflineItemState(textModel, null, null))
                .build();
    }
}
