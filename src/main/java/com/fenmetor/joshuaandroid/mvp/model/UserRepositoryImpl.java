package com.fenmetor.joshuaandroid.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.fenmetor.joshuaandroid.mvp.model.cursor.CursorReader;
import com.fenmetor.joshuaandroid.mvp.model.da.PhrasesRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategoryName;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWord;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWordName;
import com.fenmetor.joshuaandroid.utils.SecureHelper;
import com.squareup.sqlbrite2.BriteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * See {@link PhrasesRepository}: the phrase tables of the app's database, with the phrase codes
 * passed through SecureHelper as PhrasesService stored them; the favourites' ids are kept in the
 * preferences.
 */
public class UserRepositoryImpl implements PhrasesRepository {

    /**
     * The favourite phrase ids, as decimal strings, live in the preferences rather than the phrase
     * tables, so a sync that replaces the tables keeps them.
     */
    private static final String KEY_FAVORITE_PHRASE_IDS = "KEY_FAVORITE_PHRASE_IDS";

    private final Context mContext;
    private final BriteDatabase mDatabase;
    private final SecureHelper mSecureHelper;
    private final SharedPreferences mPreferences;

    public UserRepositoryImpl(Context context, BriteDatabase database, SecureHelper secureHelper,
                              SharedPreferences preferences) {
        mContext = context;
        mDatabase = database;
        mSecureHelper = secureHelper;
        mPreferences = preferences;
    }

    @Override
    public Single<Boolean> isDownloaded() {
        return Single.fromCallable(() -> {
            // A phrasebook counts as downloaded once the category table holds at least one row.
            try (Cursor cursor = mDatabase.query("SELECT COUNT(*) FROM " + PhraseCategory.TABLE)) {
                return cursor.moveToFirst() && cursor.getLong(0) > 0;
            }
        });
    }

    @Override
    public Observable<List<PhraseCategory>> getPhraseCategories(String languageCode) {
        // Listing both tables makes the query emit again when either one changes. The stored codes
        // went through SecureHelper, so the code is encrypted the same way before it is compared.
        return mDatabase.createQuery(Arrays.asList(PhraseCategory.TABLE, PhraseCategoryName.TABLE),
                        PhraseCategory.QUERY_ALL_BY_LANG, mSecureHelper.encryptOrNull(languageCode))
                .mapToList(cursor -> PhraseCategory.builder()
                        .id(CursorReader.getLong(cursor, PhraseCategory.ID))
                        .name(CursorReader.getString(cursor, PhraseCategoryName.NAME))
                        .build());
    }

    @Override
    public Single<List<PhraseCategory>> getPhraseCategoriesWithWords(String languageCode) {
        // firstOrError takes only the current list, so the Single completes instead of following
        // changes. concatMapSingle loads one category at a time and keeps their order. No
        // categories gives an empty list.
        return getPhraseCategories(languageCode).firstOrError()
                .flattenAsObservable(categories -> categories)
                .concatMapSingle(category -> getPhraseWords(category.id(), languageCode)
                        .map(words -> category.toBuilder().phraseCategoryWords(words).wordsCount(words.size()).build()))
                .toList();
    }

    @Override
    public Single<List<PhraseWord>> getPhraseWords(long categoryId, String languageCode) {
        return Single.fromCallable(() -> {
            Set<String> favorites = getFavoriteIds();
            String code = mSecureHelper.encryptOrNull(languageCode);
            List<String> args = new ArrayList<>();
            String query;
            // Favourites: one argument per favourite id, matching the query made for that many
            // ids.
            if (categoryId == PhraseCategory.FAVOURITES_ID_LONG) {
                args.addAll(favorites);
                query = PhraseWord.getFavoritesRequest(favorites.size());
            } else {
                args.add(String.valueOf(categoryId));
                query = PhraseWord.QUERY_ALL_BY_LANGUAGE_AND_CATEGORY_ID;
            }
            // The language code is always the last argument, so both queries must have its
            // placeholder last.
            args.add(code);
            List<PhraseWord> words = new ArrayList<>();
            try (Cursor cursor = mDatabase.query(query, args.toArray(new String[0]))) {
                while (cursor.moveToNext()) {
                    long id = CursorReader.getLong(cursor, PhraseWord.ID);
                    // The favourite flag comes from the set read once at the start of this call,
                    // matched by the id's decimal string.
                    words.add(PhraseWord.builder()
                            .id(id)
                            .categoryId(CursorReader.getLong(cursor, PhraseWord.CATEGORY_ID))
                            .favorite(favorites.contains(String.valueOf(id)))
                            .word(CursorReader.getString(cursor, PhraseWordName.NAME))
                            .build());
                }
            }
            return words;
        });
    }

    @Override
    public Single<PhraseWordName> getPhraseWord(long wordId, String languageCode) {
        return Single.fromCallable(() -> {
            try (Cursor cursor = mDatabase.query(PhraseWordName.QUERY_ONE_BY_ID_AND_CODE,
                    String.valueOf(wordId), mSecureHelper.encryptOrNull(languageCode))) {
                // An empty result fails the Single with IllegalStateException.
                if (!cursor.moveToFirst()) {
                    throw new IllegalStateException("No name of phrase " + wordId + " in " + languageCode);
                }
                // The word id and the plain language code come from the arguments, not from the
                // row.
                return PhraseWordName.builder()
                        .id(CursorReader.getLong(cursor, PhraseWordName.ID))
                        .wordId(wordId)
                        .code(languageCode)
                        .name(CursorReader.getString(cursor, PhraseWordName.NAME))
                        .build();
            }
        });
    }

    @Override
    public Completable setFavorite(long wordId, boolean favorite) {
        return Completable.fromAction(() -> {
            // This is a copy of the stored set, so adding an id twice or removing a missing one
            // changes nothing.
            Set<String> ids = getFavoriteIds();
            if (favorite) {
                ids.add(String.valueOf(wordId));
            } else {
                ids.remove(String.valueOf(wordId));
            }
            // apply writes to disk later, but the next read already sees the new set.
            mPreferences.edit().putStringSet(KEY_FAVORITE_PHRASE_IDS, ids).apply();
        });
    }

    @Override
    public Completable deleteAllFavorites() {
        // With the key gone, getFavoriteIds returns an empty set.
        return Completable.fromAction(() -> mPreferences.edit().remove(KEY_FAVORITE_PHRASE_IDS).apply());
    }

    private Set<String> getFavoriteIds() {
        // The set getStringSet returns must not be modified, so callers get their own copy.
        return new HashSet<>(mPreferences.getStringSet(KEY_FAVORITE_PHRASE_IDS, new HashSet<>()));
    }
}
