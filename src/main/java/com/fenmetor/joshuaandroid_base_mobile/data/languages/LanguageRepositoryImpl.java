/*
 * Serves the language list and the chosen translation pair as RxJava Singles that run on the io
 * scheduler. Every query goes through loadLanguages, which builds an in-memory list once: from the
 * Language table, or, when the table is empty, from the backend, whose answer is first written to
 * the table and then read back. Later changes, such as recent use and voice settings, write the
 * row first and then swap the changed item into that list through replaceLoaded. The pair is kept
 * in the shared preferences as one code per side, and each side falls back to its own default
 * code. The detect item has no stored row; it is built on demand from its localized name, which is
 * also its code.
 */
package com.fenmetor.joshuaandroid_base_mobile.data.languages;

import com.fenmetor.joshuaandroid.constants.LangType;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.constants.SelectedLangPosition;
import com.fenmetor.joshuaandroid.shared.common.resources.AppContext;
import com.fenmetor.joshuaandroid.utils.IdentityUtils;
import com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType;
import com.fenmetor.joshuaandroid_base_mobile.domain.model.SelectedLangPair;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BaseApiJsonInterface;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.LanguageDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AppSettings;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.fenmetor.joshuaandroid_base_mobile.utils.LangCodeUtils;
import com.fenmetor.joshuaandroid_base_mobile.utils.SubPlatformUtils;
import com.squareup.sqlbrite2.BriteDatabase;
import com.valmelin.backenster.net.dto.Platform;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The language list comes from the backend's getLanguages call once and is kept in the Language
 * table (lang_list); later runs read the table. The selected pair is kept in the preferences as the
 * two languages' codes (by default English (GB) into German, see SelectedLangPosition). The
 * "detect language" item can be the source language only.
 */
@Singleton
public class LanguageRepositoryImpl implements LanguageRepository {

    /**
     * getKey maps every position except SECOND to the first key, NONE included; selectLang rejects
     * NONE before it writes anything.
     */
    private static final String KEY_FIRST_LANG_CODE = "KEY_FIRST_LANG_CODE";
    private static final String KEY_SECOND_LANG_CODE = "KEY_SECOND_LANG_CODE";

    private final Context mContext;
    private final BriteDatabase mDatabase;
    /**
     * Used only by fetchLanguages, so the backend is asked only when the table holds no languages.
     */
    private final BaseApiJsonInterface mApi;
    private final SharedPreferences mPreferences;
    private final AppContext mAppContext;
    private final AppSettings mAppSettings;

    /**
     * Null until a load succeeds. The cache is always an unmodifiable list and is replaced whole,
     * never changed in place, so a list a caller got earlier never changes under it.
     */
    @Nullable
    private volatile List<Language> mLanguages;

    @Inject
    public LanguageRepositoryImpl(Context context,
                                  BriteDatabase database,
                                  BaseApiJsonInterface api,
                                  SharedPreferences preferences,
                                  AppContext appContext,
                                  AppSettings appSettings) {
        mContext = context;
        mDatabase = database;
        mApi = api;
        mPreferences = preferences;
        mAppContext = appContext;
        mAppSettings = appSettings;
    }

    /**
     * Nothing loads until a subscriber arrives, and the load, which may block on the network, runs
     * on the io scheduler. An IOException from loadLanguages reaches the subscriber as onError.
     */
    @Override
    public Single<List<Language>> getLanguages() {
        return Single.fromCallable(this::loadLanguages).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Language> getLanguage(String code) {
        // Fails with NoSuchElementException when neither the full code nor its language part
        // matches. The detect item's name returns a newly built detect item.
        return Single.fromCallable(() -> findLanguage(loadLanguages(), code)).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Language> getLanguageByNotFullCode(String notFullCode) {
        // Matches the dialect-free code only, ignoring case. When two languages share that code,
        // the first one in the list is returned.
        return Single.fromCallable(() -> {
            for (Language language : loadLanguages()) {
                if (language.notFullCode().equalsIgnoreCase(notFullCode)) {
                    return language;
                }
            }
            throw new NoSuchElementException("No language with the code " + notFullCode);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Language>> getRecentlyLanguages(LangType type) {
        return Single.fromCallable(() -> {
            List<Language> recent = new ArrayList<>();
            for (Language language : loadLanguages()) {
                // recently() is a nullable Long, so it is checked for null before it is unboxed.
                // Zero or an unset time means the language was never chosen.
                if (language.recently() != null && language.recently() > 0 && !isDetectItem(language)) {
                    recent.add(language);
                }
            }
            // Compares b with a, so the larger, later timestamp comes first: times 100 and 300
            // give the order 300, 100. Long.compare also avoids the overflow that subtracting the
            // two times could cause.
            Collections.sort(recent, (a, b) -> Long.compare(b.recently(), a.recently()));
            return recent;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<SelectedLangPair> getCurrentLangPair() {
        // Both sides resolve through findSelected, which always returns a language because
        // loadLanguages never caches an empty list. A pair therefore comes back even when a stored
        // code has vanished from the server's list.
        return Single.fromCallable(() -> {
            List<Language> languages = loadLanguages();
            Language fromLang = findSelected(languages, SelectedLangPosition.FIRST);
            Language toLang = findSelected(languages, SelectedLangPosition.SECOND);
            return new SelectedLangPair(fromLang, toLang);
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> selectLang(Language language, SelectedLangPosition position) {
        return Single.fromCallable(() -> {
            // Returns false and writes nothing for NONE, or for the detect item as the target.
            // Otherwise it writes the code and marks the language as recently used.
            if (position == SelectedLangPosition.NONE
                    || (position == SelectedLangPosition.SECOND && isDetectItem(language))) {
                return false;
            }
            SelectedLangPosition other = position == SelectedLangPosition.FIRST
                    ? SelectedLangPosition.SECOND : SelectedLangPosition.FIRST;
            // Read before the edit, because the swap below moves this side's old code to the other
            // side.
            String previousCode = getSelectedCode(position);
            SharedPreferences.Editor editor = mPreferences.edit();
            // Selecting the language the other side has swaps the two, so the pair never holds the
            // same language twice.
            if (TextUtils.equals(getSelectedCode(other), language.code())) {
                editor.putString(getKey(other), previousCode);
            }
            // Both puts are in one editor, so the two sides change in one apply. apply updates the
            // in-memory preferences at once, so the next read sees the new pair.
            editor.putString(getKey(position), language.code()).apply();
            markRecentlyUsed(language);
            return true;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> swap(Language fromLang, Language toLang) {
        return Single.fromCallable(() -> {
            // Refused when either side is the detect item, because a swap would make it the
            // target.
            if (isDetectItem(fromLang) || isDetectItem(toLang)) {
                return false;
            }
            // Writes the arguments crosswise, not the stored codes, so the result follows what the
            // caller passed. No language is marked as recently used.
            mPreferences.edit()
                    .putString(KEY_FIRST_LANG_CODE, toLang.code())
                    .putString(KEY_SECOND_LANG_CODE, fromLang.code())
                    .apply();
            return true;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Language> updateLanguage(Language language) {
        return Single.fromCallable(() -> {
            // Only the recent-use time is written to the table, to the row matched by code. The
            // given object goes into the in-memory list as it is.
            ContentValues values = Language.builderCV().recently(language.recently()).build();
            mDatabase.update(Language.TABLE, values, Language.UPDATE_CODE, language.code());
            replaceLoaded(language);
            return language;
        }).subscribeOn(Schedulers.io());
    }

    // --- loading ---

    /**
     * The languages in memory, else from the table, else from the backend (then stored).
     */
    private synchronized List<Language> loadLanguages() throws IOException {
        // synchronized, so when several subscribers on the io pool arrive before the first load
        // ends, the list is fetched and stored once; the later callers find the cache.
        List<Language> languages = mLanguages;
        if (languages != null) {
            return languages;
        }
        languages = readStoredLanguages();
        if (languages.isEmpty()) {
            storeLanguages(fetchLanguages());
            // Reads back what was just stored, so a first run gets items from the same cursor
            // mapping and name fallback as every later run, not from the DTO mapping.
            languages = readStoredLanguages();
        }
        // The cache is never set to an empty list, and a failed fetch leaves it null, so the next
        // call tries the table and the backend again.
        if (languages.isEmpty()) {
            throw new IOException("No languages");
        }
        mLanguages = Collections.unmodifiableList(languages);
        return mLanguages;
    }

    /**
     * Blocks on the API call. It is reached only from loadLanguages, which runs inside the
     * io-scheduled Singles. The first argument is the device's language code, such as "de" on a
     * German-language device.
     */
    private List<LanguageDTO> fetchLanguages() throws IOException {
        BaseDTO<List<LanguageDTO>> answer;
        try {
            answer = mApi.getLanguages(Locale.getDefault().getLanguage(), Platform.ANDROID.getApiName(),
                    IdentityUtils.getUuid(mContext),
                    SubPlatformUtils.getCurrentSubPlatform("Google").getApiName()).blockingGet();
        } catch (RuntimeException e) {
            // blockingGet rethrows the Single's error as a RuntimeException. Wrapping it means
            // callers see one failure type, IOException.
            throw new IOException("getLanguages failed", e);
        }
        // A non-empty error message fails the call even if a result came with it.
        if (!TextUtils.isEmpty(answer.getErrMessage())) {
            throw new IOException(answer.getErrMessage());
        }
        // A null or empty result is rejected, so an empty list never replaces the table.
        if (answer.getResult() == null || answer.getResult().isEmpty()) {
            throw new IOException("The server sent no languages");
        }
        return answer.getResult();
    }

    private void storeLanguages(List<LanguageDTO> languages) throws IOException {
        // Deletes the old rows and inserts the new ones in one transaction. Any failure, including
        // a DTO that cannot be mapped, skips markSuccessful, so end() rolls back to the old rows.
        BriteDatabase.Transaction transaction = mDatabase.newTransaction();
        try {
            mDatabase.delete(Language.TABLE, null);
            for (LanguageDTO dto : languages) {
                Language language;
                try {
                    // A mapping failure names the DTO in its message and aborts the whole store,
                    // not only that language.
                    language = LanguageDTO.MAPPER2.apply(dto, mAppContext, mAppSettings);
                } catch (Exception e) {
                    throw new IOException("Unreadable language " + dto, e);
                }
                mDatabase.insert(Language.TABLE, Language.builderCV().langItem(language).build());
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    private List<Language> readStoredLanguages() {
        List<Language> languages = new ArrayList<>();
        // try-with-resources closes the cursor even if mapping throws. The list keeps the query's
        // row order, which later searches follow.
        try (Cursor cursor = mDatabase.query(Language.QUERY_ALL_ALPHABETICAL)) {
            while (cursor.moveToNext()) {
                Language language = Language.mapToLanguage(cursor, mAppContext);
                // Without a translated name of its own, a language shows the server's name.
                if (TextUtils.isEmpty(language.localizedName())) {
                    language = language.withLocalizedName(language.name());
                }
                languages.add(language);
            }
        }
        return languages;
    }

    private void markRecentlyUsed(Language language) {
        // The detect item is skipped, so it never enters the recent list.
        if (isDetectItem(language)) {
            return;
        }
        // The current time is stamped, so getRecentlyLanguages ranks this language first.
        long recently = System.currentTimeMillis();
        ContentValues values = Language.builderCV().recently(recently).build();
        mDatabase.update(Language.TABLE, values, Language.UPDATE_CODE, language.code());
        // The cached list is updated as well, because once cached it is never reread from the
        // table; without this the old time would show until the process restarts.
        replaceLoaded(language.withRecentTime(recently));
    }

    // --- selection ---

    private Language findSelected(List<Language> languages, SelectedLangPosition position) {
        // Resolution order: the stored code (or the side's default when nothing is stored), then
        // the side's default code, then the first language.
        String code = getSelectedCode(position);
        // A detect code stored for the target side is replaced by the target default, since
        // findLanguage would otherwise build the detect item for the target.
        if (position == SelectedLangPosition.SECOND && isDetectCode(code)) {
            code = position.getLangCode();
        }
        try {
            return findLanguage(languages, code);
        } catch (NoSuchElementException e) {
            // A stored language the server no longer offers: the default, else the first one.
            try {
                return findLanguage(languages, position.getLangCode());
            } catch (NoSuchElementException e2) {
                return languages.get(0);
            }
        }
    }

    private String getSelectedCode(SelectedLangPosition position) {
        // When the key has never been written, as on a fresh install, each side reads its own
        // default code.
        return mPreferences.getString(getKey(position), position.getLangCode());
    }

    private static String getKey(SelectedLangPosition position) {
        return position == SelectedLangPosition.SECOND ? KEY_SECOND_LANG_CODE : KEY_FIRST_LANG_CODE;
    }

    /**
     * Codes compare without regard to case or to "-" against "_"; without the code's dialect
     * ("en_US") the same language in another one ("en_GB") is taken.
     */
    private Language findLanguage(List<Language> languages, String code) {
        // Checked first: the detect item has no row, so the list search below would never find it.
        if (isDetectCode(code)) {
            return createDetectItem();
        }
        // TextUtils.isEmpty covers null as well as "".
        if (TextUtils.isEmpty(code)) {
            throw new NoSuchElementException("No language code");
        }
        // The wanted code and each language's code go through the same conversion, so the
        // comparison treats them alike. The exact pass runs first, so an exact dialect wins over a
        // sibling: asked for en_US with en_GB listed before en_US, it returns en_US.
        String wanted = LangCodeUtils.upperLineToBottomLineCode(code);
        for (Language language : languages) {
            if (LangCodeUtils.upperLineToBottomLineCode(language.code()).equalsIgnoreCase(wanted)) {
                return language;
            }
        }
        // Second pass, on the language part alone. The first language with that part wins, in list
        // order.
        String wantedLanguage = LangCodeUtils.fullCodeToNotFull(wanted);
        for (Language language : languages) {
            if (language.notFullCode().equalsIgnoreCase(wantedLanguage)) {
                return language;
            }
        }
        throw new NoSuchElementException("No language with the code " + code);
    }

    // --- the "detect language" item ---

    private String getDetectName() {
        // A localized string resource; it serves as both the detect item's name and its code.
        return mContext.getString(Language.DETECT_LANG_ITEM_NAME_RES_ID);
    }

    private boolean isDetectCode(@Nullable String code) {
        // Case-sensitive equality; null never counts as detect.
        return code != null && code.equals(getDetectName());
    }

    private boolean isDetectItem(Language language) {
        // Recognized by its id, not its code; an item with a null id is never the detect item.
        return language.id() != null && language.id() == Language.DETECT_LANG_ITEM_ID;
    }

    /**
     * Its code is its name and its code without dialect is empty, so a translation from it lets
     * the server find the language.
     */
    private Language createDetectItem() {
        String name = getDetectName();
        // Translation, web page and document translation are on; the other features are off. Its
        // recent time is 0, so it is never listed as recently used.
        return Language.builder()
                .id(Language.DETECT_LANG_ITEM_ID)
                .name(name)
                .localizedName(name)
                .code(name)
                .notFullCode("")
                .flagPath("")
                .recently(0L)
                .isTranslateEnabled(true)
                .isImageParseEnabled(false)
                .isImageObjectParseEnabled(false)
                .isVoiceParseEnabled(false)
                .isVoiceProduceEnabled(false)
                .isTranslateOfflineEnabled(false)
                .isPhraseBookEnabled(false)
                .isTtsEnabled(false)
                .isWebPageEnabled(true)
                .isTranslationDocumentEnabled(true)
                .isLexicalEnabled(false)
                .isDialerEnabled(false)
                .build();
    }

    // --- voice settings (added for the language picker) ---

    @Override
    public Single<Language> saveTtsSettings(Language language, SystemSetType type, float value) {
        // Only TTS_RATE and TTS_PITCH write anything; any other type returns the language
        // unchanged, with no write.
        return Single.fromCallable(() -> {
            Language changed;
            ContentValues values;
            if (type == SystemSetType.TTS_RATE) {
                changed = language.withTtsSpeed(value);
                values = Language.builderCV().ttsSpeed(value).build();
            } else if (type == SystemSetType.TTS_PITCH) {
                changed = language.withTtsPitch(value);
                values = Language.builderCV().ttsPitch(value).build();
            } else {
                return language;
            }
            // The row is matched by code. The cache update that follows lets later reads see the
            // new value without reloading.
            mDatabase.update(Language.TABLE, values, Language.UPDATE_CODE, language.code());
            replaceLoaded(changed);
            return changed;
        });
    }

    /**
     * Puts the changed language in place of the one with its code in the languages in memory.
     */
    private synchronized void replaceLoaded(Language changed) {
        // Before the first load there is nothing to update; the next load reads the table, which
        // already holds the change.
        List<Language> languages = mLanguages;
        if (languages == null) {
            return;
        }
        // Copy-on-write: a new list is built and published, so lists handed out earlier stay as
        // they were. Every item with the same code is replaced. synchronized with loadLanguages,
        // so a replacement cannot slip in while a load is publishing its list.
        List<Language> updated = new ArrayList<>(languages);
        for (int i = 0; i < updated.size(); i++) {
            if (TextUtils.equals(updated.get(i).code(), changed.code())) {
                updated.set(i, changed);
            }
        }
        mLanguages = Collections.unmodifiableList(updated);
    }
}
