/*
 * Runs offline translation through native models, using one model when either language code
 * contains "en" and chaining two models through English otherwise. initLibrary picks the mode,
 * checks that the model folders exist, releases whatever is loaded and loads the new models under
 * the slot keys "from_en" and "en_to". translateText then feeds text through those slots and
 * returns element 2 of the native result array. Loading, translating and closing share the loaded
 * paths, codes, mode and the mIsInitialized flag, and the state changes happen under mLock.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.offline_translator;

import android.content.Context;
import android.text.TextUtils;

import com.fenmetor.joshuaandroid.constants.LangSrcType;
import com.fenmetor.joshuaandroid.mvp.model.bg.LanguageAvailabilityRepo;
import com.fenmetor.joshuaandroid.mvp.model.bg.UnknownWordsRepo;
import com.fenmetor.joshuaandroid.mvp.model.request.UnknownWord;
import com.fenmetor.joshuaandroid.utils.QuanotorHelper;
import com.fenmetor.joshuaandroid.utils.MemoryUtils;
import com.fenmetor.joshuaandroid.utils.downloader.DownloadFolders;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;

import io.reactivex.i0;
import io.reactivex.z;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class OfflineTranslatorImpl implements OfflineTranslator {

    private static final String TAG = "OfflineTranslatorImpl";
    private static final String ENG_CODE = "en";

    /**
     * Slot keys passed to the native layer: one-model mode loads and translates only through
     * SECOND_TRANSLATOR_INDEX, while two-model mode uses FIRST for source-to-English and SECOND
     * for English-to-target.
     */
    private static final String FIRST_TRANSLATOR_INDEX = "from_en";
    private static final String SECOND_TRANSLATOR_INDEX = "en_to";
    /**
     * Element 0 of each native result is parsed as a status code, and 0 means success.
     */
    private static final int SUCCESS_CODE = 0;
    /**
     * Used as an array index: element 2 of a native result holds the translated text.
     */
    private static final int QUALITY = 2;

    private final LangSrcType mLangSrcType = LangSrcType.OPENNMT;
    private final UnknownWordsRepo mUnknownWordsRepo;
    private enum OfflineMode{ONE, TWO}
    /**
     * Mode of the models currently loaded; it is set only after a successful init, and
     * translateText and close read it to decide which slots to use and release.
     */
    private OfflineMode mOfflineMode = OfflineMode.ONE;

    /**
     * Paths of the loaded models, cleared by close; they are compared with the requested paths to
     * avoid reloading the same files.
     */
    private String mModelCPath;
    private String mModelCPathSecond;
    private String mLeftCode;
    private String mRightCode;

    /**
     * Volatile so that translateText and close can read it before taking mLock; it is written only
     * by init and close while mLock is held.
     */
    private volatile boolean mIsInitialized = false;

    private final Object mLock = new Object();

    static {
        // Runs once, when the class is first used, so the native functions are linked before any
        // call.
        QuanotorHelper.loadLibrary();
    }

    public OfflineTranslatorImpl(UnknownWordsRepo unknownWordsRepo) {
        mUnknownWordsRepo = unknownWordsRepo;
    }

    @Override
    public void onStart(){
    }

    @Override
    public void onStop(){
    }

    @Override
    public LangSrcType getLangSrcType() {
        return mLangSrcType;
    }

    @Override
    public Boolean initLibrary(final Context context, String leftLangCode, String rightLangCode) {
        String s = "initLibrary availableMem before init " + MemoryUtils.availableMem(context);
        synchronized (mLock) {
            final OfflineMode offlineMode = getOfflineMode(leftLangCode, rightLangCode);
            switch (offlineMode) {
                case ONE:
                    return initOne(context, LangCodeUtils.fullCodeToNotFull(leftLangCode), LangCodeUtils.fullCodeToNotFull(rightLangCode));
                case TWO:
                    return initTwo(context, LangCodeUtils.fullCodeToNotFull(leftLangCode), LangCodeUtils.fullCodeToNotFull(rightLangCode));
            }
        }
        return false;
    }

    /**
     * Builds <download folder>/<source type folder>/<left>-<right>, so left "en" and right "de"
     * give a path ending in en-de; the same path is checked with exists() and then handed to the
     * native init.
     */
    private String getModelPath(Context context, String leftLangCode, String rightLangCode) {
        return String.format("%s/%s/%s-%s", DownloadFolders.getDownloadFolderAbsolutePath(context), mLangSrcType.getFolderName(), leftLangCode, rightLangCode);
    }

    /**
     * Same layout as the model path with a ".desktop.pt" suffix; here it is only listed by
     * getFiles and is not loaded.
     */
    private String getPhrasePath(Context context, String leftLangCode, String rightLangCode) {
        return DownloadFolders.getDownloadFolderAbsolutePath(context) + File.separator + mLangSrcType.getFolderName() + File.separator + leftLangCode + "-" + rightLangCode + ".desktop.pt";
    }

    @Override
    public List<String> getFiles(Context context, String langCode) {
        return Arrays.asList(
                getModelPath(context, langCode, ENG_CODE),
                getPhrasePath(context, langCode, ENG_CODE),
                getModelPath(context, ENG_CODE, langCode),
                getPhrasePath(context, ENG_CODE, langCode)
        );
    }

    /**
     * Returns early without touching the native side when the same code pair is already loaded.
     * Both pivot models must exist; otherwise the current models are closed and false is returned.
     */
    private boolean initTwo(Context context, String leftLangCode, String rightLangCode) {
        if (mIsInitialized && leftLangCode.equals(mLeftCode) && rightLangCode.equals(mRightCode)) {
            return true;
        }
        final String modelCPath = getModelPath(context, leftLangCode, ENG_CODE);
        final String modelCPathTwo = getModelPath(context, ENG_CODE, rightLangCode);

        if (!new File(modelCPath).exists() || !new File(modelCPathTwo).exists()) {
            String s = " initLibrary !file.exists() modelCPath = " + modelCPath;
            String s2 = " initLibrary !file.exists() modelCPathTwo = " + modelCPathTwo;
            close();
            return false;
        }

        // Second reuse check by resolved paths, which also skips a reload when different codes map
        // to the same files.
        if (TextUtils.equals(modelCPath, mModelCPath) && mIsInitialized
                && TextUtils.equals(modelCPathTwo, mModelCPathSecond)) {
            return true;
        }

        String s = " initLibrary modelCPath = " + modelCPath;
        String s2 = " initLibrary modelCPath = " + modelCPathTwo;
        // Releases the current models before loading, so both slots start empty; if a load fails,
        // mIsInitialized stays false and the paths stay cleared by close.
        close();

        final String[] initResult = QuanotorHelper.initLibrary(modelCPath, FIRST_TRANSLATOR_INDEX);
        final String[] initResultTwo = QuanotorHelper.initLibrary(modelCPathTwo, SECOND_TRANSLATOR_INDEX);
        printResults(initResult);
        printResults(initResultTwo);
        // Success needs status 0 from both loads, and the state below is recorded only then.
        mIsInitialized = isSuccess(initResult) && isSuccess(initResultTwo);
        String s3 = " initLibrary result = " + mIsInitialized;
        if (mIsInitialized) {
            mLeftCode = leftLangCode;
            mRightCode = rightLangCode;
            mModelCPath = modelCPath;
            mModelCPathSecond = modelCPathTwo;
            mOfflineMode = OfflineMode.TWO;
        }
        String s4 = "initLibrary availableMem after init " + MemoryUtils.availableMem(context);
        return mIsInitialized;
    }

    /**
     * Loads a single model for a pair that includes English, such as en-de, into the SECOND slot;
     * a missing folder closes the current models and returns false.
     */
    private boolean initOne(Context context, String leftLangCode, String rightLangCode) {
        String modelCPath = getModelPath(context, leftLangCode, rightLangCode);
        String s1 = " initLibrary modelCPath = " + modelCPath;
        if (!new File(modelCPath).exists()) {
            String s = " initLibrary !file.exists() modelCPath = " + modelCPath;
            close();
            return false;
        }
        // The mode check matters: in two-model mode mModelCPath holds the left-to-English model,
        // which a one-model request for the same pair would match, yet one-model translation reads
        // the other slot.
        if (TextUtils.equals(modelCPath, mModelCPath) && mIsInitialized && mOfflineMode == OfflineMode.ONE) {
            return true;
        }
        String s = " initLibrary modelCPath = " + modelCPath;
        close();
        final String[] initResult = QuanotorHelper.initLibrary(modelCPath, SECOND_TRANSLATOR_INDEX);
        printResults(initResult);
        mIsInitialized = isSuccess(initResult);
        String s2 = " initLibrary result = " + mIsInitialized;
        if (mIsInitialized) {
            mLeftCode = leftLangCode;
            mRightCode = rightLangCode;
            mModelCPath = modelCPath;
            mOfflineMode = OfflineMode.ONE;
        }
        String s3 = "initLibrary availableMem after init " + MemoryUtils.availableMem(context);
        return mIsInitialized;
    }

    @Override
    public boolean isInitialized() {
        return mIsInitialized;
    }

    @Override
    public i0<Boolean> isLangAvailable(final LanguageAvailabilityRepo languageAvailabilityRepo, final String langCode) {
        return i0.just(langCode).
                flatMap(offlineLangCode -> {
                    if (!TextUtils.isEmpty(offlineLangCode) && offlineLangCode.contains("en")) {
                        return i0.just(true);
                    }
                    return languageAvailabilityRepo.isAvailableToTranslate(mLangSrcType, offlineLangCode);
                });
    }

    @Override
    public String translateText(String textToTranslate, String translateModel) {
        // Fast exit before locking; the flag is checked again inside the lock because close may
        // have run in between.
        if (!mIsInitialized) {
            return "";
        }
        synchronized (mLock) {
            if (mIsInitialized && mOfflineMode == OfflineMode.ONE) {
                String s = " translateText OfflineMode.ONE textToTranslate = " + textToTranslate;
                final String[] result = QuanotorHelper.translateText(textToTranslate, SECOND_TRANSLATOR_INDEX);
                String m = "OfflineMode.ONE translate result: " + Arrays.toString(result);
                printResults(result);
                final boolean isSuccess = isSuccess(result);

                // Unknown words are collected before the status is checked, and in two-model mode
                // only from the first pass.
                catchUnfamiliarWords(result);

                if (isSuccess && result != null && result.length > QUALITY) {
                    return result[QUALITY];
                } else {
                    return "";
                }
            }
            if (mIsInitialized && mOfflineMode == OfflineMode.TWO) {
                String s = " translateText OfflineMode.TWO textToTranslate = " + textToTranslate;
                final String[] result = QuanotorHelper.translateText(textToTranslate, FIRST_TRANSLATOR_INDEX);
                String m = "OfflineMode.TWO first translate result: " + Arrays.toString(result);
                printResults(result);
                final boolean isSuccess = isSuccess(result);

                catchUnfamiliarWords(result);

                if (isSuccess && result != null && result.length > QUALITY) {
                    String s2 = " translateText OfflineMode.TWO textToTranslate = " + result[QUALITY];
                    final String[] result2 = QuanotorHelper.translateText(result[QUALITY], SECOND_TRANSLATOR_INDEX);
                    printResults(result2);
                    final boolean isSuccess2 = isSuccess(result2);
                    if (isSuccess2 && result2 != null && result2.length > QUALITY) {
                        return result2[QUALITY];
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Element 3, when present and non-empty, is split on spaces; each token becomes an UnknownWord
     * tagged with mRightCode, and the whole list goes to updateWords. Nothing is sent while no
     * target code is recorded, and the empty error handler drops repository failures.
     */
    private void catchUnfamiliarWords(String[] translateResult) {
        if (translateResult == null || translateResult.length <= 3 || TextUtils.isEmpty(translateResult[3])) {
            return;
        }
        final String allWords = translateResult[3];
        String m = "catchUnfamiliarWords allWords = " + allWords;
        final String[] words = allWords.split(" ");
        if (words.length > 0 && !TextUtils.isEmpty(mRightCode)) {
            i0.just(words).
                    map(Arrays::asList).
                    flatMap(strings -> z.fromIterable(strings).
                            map(s -> new UnknownWord(mRightCode, s)).
                            toList()).
                    flatMap(mUnknownWordsRepo::updateWords).
                    subscribe(booleans -> {
                        String result = "catchUnfamiliarWords success result = " + String.valueOf(booleans);
                    }, throwable -> {
                    });
        }
    }

    private void printResults(String[] result) {
        if (result != null && result.length > 0) {
            for (int i = 0; i < result.length; i++) {
                String m = " printResults results[" + i + "] = " + result[i];
            }
        }
    }

    /**
     * Starts from a non-zero default so that a null array, an empty array or a non-numeric element
     * 0 all count as failure: ["0", ...] succeeds, while ["abc"] or null fails.
     */
    private boolean isSuccess(String[] result) {
        int ans = 10;
        try {
            ans =  Integer.valueOf(result[0]);
        } catch (Exception e) { }
        return ans == SUCCESS_CODE;
    }

    /**
     * Two-model mode is chosen only when neither code contains "en" as a substring: "de" with "fr"
     * gives TWO, while "en-US" with "de" gives ONE.
     */
    private OfflineMode getOfflineMode(final String leftLangCode, final String rightLangCode) {
        if (!leftLangCode.contains(ENG_CODE) && !rightLangCode.contains(ENG_CODE)) {
            return OfflineMode.TWO;
        }
        return OfflineMode.ONE;
    }

    @Override
    public void close() {
        if (!mIsInitialized) {
            return;
        }
        synchronized (mLock) {
            if (mOfflineMode == OfflineMode.TWO) {
                printResults(QuanotorHelper.closeLibrary(FIRST_TRANSLATOR_INDEX));
            }
            final String[] closeResults = QuanotorHelper.closeLibrary(SECOND_TRANSLATOR_INDEX);
            mIsInitialized = false;
            mModelCPath = null;
            mModelCPathSecond = null;
            printResults(closeResults);
        }
    }
}
