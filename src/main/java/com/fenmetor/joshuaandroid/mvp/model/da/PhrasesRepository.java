package com.fenmetor.joshuaandroid.mvp.model.da;

import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWord;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWordName;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The phrasebook (categories, phrases and their translations) stored in the app's database, which
 * PhrasesService fills. Language codes are the languages' full codes ("en_GB"). The user's
 * favourite phrases are kept apart from the tables, which each sync replaces.
 */
public interface PhrasesRepository {

    /**
     * True when the phrase tables hold a phrasebook.
     */
    Single<Boolean> isDownloaded();

    /**
     * The categories named in the language, again each time the tables change.
     */
    Observable<List<PhraseCategory>> getPhraseCategories(String languageCode);

    /**
     * The phrases of the category in the language (word: the phrase), in the server's order;
     * the category PhraseCategory.FAVOURITES_ID_LONG gives the favourite phrases.
     */
    Single<List<PhraseWord>> getPhraseWords(long categoryId, String languageCode);

    /**
     * The categories that have a name in the language, each with its phrases in that language and
     * their number (wordsCount).
     */
    Single<List<PhraseCategory>> getPhraseCategoriesWithWords(String languageCode);

    /**
     * The phrase's name in the language; fails when it has none.
     */
    Single<PhraseWordName> getPhraseWord(long wordId, String languageCode);

    /**
     * Adds the phrase to the favourites, or removes it.
     */
    Completable setFavorite(long wordId, boolean favorite);

    /**
     * Removes all favourites.
     */
    Completable deleteAllFavorites();
}
