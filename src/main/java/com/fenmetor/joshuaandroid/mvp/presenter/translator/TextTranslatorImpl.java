package com.fenmetor.joshuaandroid.mvp.presenter.translator;

import android.content.Context;
import android.text.TextUtils;

import com.fenmetor.joshuaandroid.constants.TranslationResource;
import com.fenmetor.joshuaandroid.data.offline.translator.MlKitOfflineTranslator;
import com.fenmetor.joshuaandroid.mvp.model.OfflineItemsRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MlKitModelState;
import com.fenmetor.joshuaandroid.mvp.presenter.data.OfflineItem;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateResult;
import com.fenmetor.joshuaandroid.utils.NetworkUtils;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The screen's translator. A text longer than the user's limit is refused (LIMIT). Online the text
 * goes to the backend (TranslateManager). Offline there is no detection (DETECT_LANG_OFFLINE),
 * offline translation is a Pro feature (PRO), and it needs the pair's offline models on the device
 * (LANG_IS_NOT_AVAILABLE otherwise, and the screen offers the offline packages); with them the
 * on-device translator (MlKitOfflineTranslator) translates the text.
 */
public class TextTranslatorImpl implements TextTranslator {

    /**
     * Characters per translation without Pro.
     */
    static final int FREE_TRANSLATION_LIMIT = 1000;
    /**
     * Characters per translation with Pro.
     */
    static final int PRO_TRANSLATION_LIMIT = 5000;

    private final Context mContext;
    private final TranslateManager mTranslateManager;
    private final PurchasesRepository mPurchases;
    private final OfflineItemsRepository mOfflineItemsRepository;
    private final MlKitOfflineTranslator mOfflineTranslator;

    /**
     * Full code of the target language. It is written inside a Single, which may run on a thread
     * other than the one calling translateText, hence volatile. It stays null until the Single
     * from initLangPairs is subscribed.
     */
    private volatile String mToLangCode;
    /**
     * Always replaced by a new unmodifiable list and never changed in place, so a reader never
     * sees a half-built list. Empty until init succeeds.
     */
    private volatile List<String> mAvailableOfflineLangs = Collections.emptyList();

    @Inject
    public TextTranslatorImpl(Context context, TranslateManager translateManager, PurchasesRepository purchases,
                              OfflineItemsRepository offlineItemsRepository, MlKitOfflineTranslator offlineTranslator) {
        mContext = context;
        mTranslateManager = translateManager;
        mPurchases = purchases;
        mOfflineItemsRepository = offlineItemsRepository;
        mOfflineTranslator = offlineTranslator;
    }

    @Override
    public Single<Boolean> initLangPairs(String fromLangCode, String toLangCode) {
        // fromCallable sets the target only on subscription, so calling initLangPairs without
        // subscribing changes nothing. The source language is not kept: each translateText call
        // passes its own.
        return Single.fromCallable(() -> {
            mToLangCode = toLangCode;
            return true;
        });
    }

    @Override
    public Single<Boolean> init(String fromLangCode, String toLangCode) {
        // The pair is set before the offline items load, so it stays set even when loading them
        // fails.
        return initLangPairs(fromLangCode, toLangCode)
                .flatMap(set -> mOfflineItemsRepository.getOfflineItems())
                .map(items -> {
                    // Every offline item counts as available, whatever its download state.
                    List<String> available = new ArrayList<>();
                    for (OfflineItem item : items) {
                        available.add(item.language().notFullCode());
                    }
                    mAvailableOfflineLangs = Collections.unmodifiableList(available);
                    List<String> downloaded = getDownloaded(items);
                    // Both ends must be downloaded, compared without dialect. From "en_GB" to
                    // "de_DE" needs "en" and "de" in the downloaded list.
                    return downloaded.contains(notFull(fromLangCode)) && downloaded.contains(notFull(toLangCode));
                });
    }

    @Override
    public Single<TranslateResult> translateText(String text, TranslationResource resource, String fromLangCode,
                                                 boolean transliteration) {
        // The limit is checked first, online or not. With the free limit of 1000, a text of 1001
        // characters gets LIMIT and one of 1000 goes on. A null text skips this check and gets the
        // empty result below.
        if (text != null && text.length() > getTranslationLimit()) {
            return Single.just(TranslateResult.errorCode(TranslatorError.LIMIT));
        }
        // Read once, so one call uses one target even if the pair changes meanwhile.
        String toLangCode = notFull(mToLangCode);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(toLangCode)) {
            return Single.just(TranslateResult.builder().translation("").build());
        }
        // Online always goes to the backend, even when the models are downloaded. A null source
        // becomes "" so the server detects it.
        if (NetworkUtils.isOnline(mContext)) {
            return mTranslateManager.translate(text, fromLangCode != null ? fromLangCode : "", toLangCode,
                    transliteration);
        }
        // Offline checks run in this order: missing source first, then Pro. A free user without a
        // source therefore sees DETECT_LANG_OFFLINE, not PRO.
        if (TextUtils.isEmpty(fromLangCode)) {
            return Single.just(TranslateResult.errorCode(TranslatorError.DETECT_LANG_OFFLINE));
        }
        if (!mPurchases.isPro()) {
            return Single.just(TranslateResult.errorCode(TranslatorError.PRO));
        }
        // Any failure while checking the models, loading them or translating also ends as
        // LANG_IS_NOT_AVAILABLE, so this Single does not error. defer builds the translation only
        // after initModel completes.
        return mOfflineTranslator.areLangsDownloaded(Arrays.asList(fromLangCode, toLangCode))
                .flatMap(downloaded -> downloaded
                        ? mOfflineTranslator.initModel(fromLangCode, toLangCode)
                        .andThen(Single.defer(() -> mOfflineTranslator.translate(text, fromLangCode, toLangCode)))
                        .map(translation -> TranslateResult.builder().translation(translation)
                                .fromLangCode(fromLangCode).build())
                        : Single.just(TranslateResult.errorCode(TranslatorError.LANG_IS_NOT_AVAILABLE)))
                .onErrorReturnItem(TranslateResult.errorCode(TranslatorError.LANG_IS_NOT_AVAILABLE));
    }

    @Override
    public Single<List<String>> getDownloadedOfflineLangs() {
        return mOfflineItemsRepository.getOfflineItems().map(TextTranslatorImpl::getDownloaded);
    }

    /**
     * An item without a text pair, or whose model is in any state but Downloaded, is left out.
     */
    private static List<String> getDownloaded(List<OfflineItem> items) {
        List<String> downloaded = new ArrayList<>();
        for (OfflineItem item : items) {
            if (item.textPair() != null && item.textPair().getState() instanceof MlKitModelState.Downloaded) {
                downloaded.add(item.language().notFullCode());
            }
        }
        return downloaded;
    }

    @Override
    public List<String> getAvailableOfflineLangs() {
        return mAvailableOfflineLangs;
    }

    @Override
    public int getTranslationLimit() {
        // Read on every call, so a purchase changes the limit from the next translation on.
        return mPurchases.isPro() ? PRO_TRANSLATION_LIMIT : FREE_TRANSLATION_LIMIT;
    }

    private static String notFull(String code) {
        return LangCodeUtils.fullCodeToNotFull(code);
    }
}
