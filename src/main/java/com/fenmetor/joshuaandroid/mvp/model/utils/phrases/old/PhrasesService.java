/*
 * Background IntentService that refreshes the local phrase database. It fetches phrases from
 * PhrasesModel, and when that yields no categories and the repository reports phrases not yet
 * downloaded, it falls back to a bundled encrypted JSON resource. Once categories exist it wipes
 * the four phrase tables and rewrites categories, category names, words and word names, encrypting
 * each code and name through SecureHelper. start acquires a wake lock through
 * WakefulBroadcastReceiver, and onHandleIntent releases it in both the success and error
 * callbacks. Dependencies are injected in onCreate, before any intent is handled.
 */
package com.fenmetor.joshuaandroid.mvp.model.utils.phrases.old;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.gson.Gson;
import com.ralbelix.translator.R;
import com.squareup.sqlbrite2.BriteDatabase;
import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategoryName;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWord;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWordName;
import com.fenmetor.joshuaandroid.mvp.model.dto.PhrasesDTO;
import com.fenmetor.joshuaandroid.mvp.model.jf.PhrasesModel;
import com.fenmetor.joshuaandroid.mvp.model.da.PhrasesRepository;
import com.fenmetor.joshuaandroid.utils.ResourceUtils;
import com.fenmetor.joshuaandroid.utils.SecureHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Deprecated
public class PhrasesService extends IntentService {

    @Inject
    BriteDatabase mDatabase;
    @Inject
    SecureHelper mSecureHelper;
    @Inject
    PhrasesModel mModel;
    @Inject
    Gson mGson;
    @Inject
    PhrasesRepository mPhrasesRepo;

    /**
     * Stores one category's names in a single transaction, using CONFLICT_REPLACE so a repeated
     * row overwrites the old one. An exception during the inserts is swallowed, and the
     * transaction then ends without markSuccessful, so none of that category's names are kept.
     */
    private final Consumer<PhraseCategory> mCategoryNamesAction1 = category -> {

        if (category != null && category.phraseCategoryNames() != null) {
            List<ContentValues> list = new ArrayList<>();
            for (PhraseCategoryName wordName : category.phraseCategoryNames()) {
                list.add(PhraseCategoryName.builderCV()
                        .categoryId(wordName.categoryId())
                        .code(mSecureHelper.encryptOrNull(wordName.code()))
                        .name(mSecureHelper.encryptOrNull(wordName.name()))
                        .build());
            }

            // Skips opening a transaction when the category has no names.
            if (list.size() > 0) {
                BriteDatabase.Transaction transaction = mDatabase.newTransaction();
                try {
                    for (ContentValues cv : list) {
                        mDatabase.insert("phrase_category_name_table", cv,
                                SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    transaction.markSuccessful();
                } catch (Exception ignored) {
                } finally {
                    // end() always closes the transaction but commits only if markSuccessful was
                    // reached.
                    transaction.end();
                }
            }
        }

    };

    /**
     * Stores a category's words, each marked not favorite, and then their names in a second
     * transaction. The two transactions commit independently, so a failure while inserting names
     * leaves the words saved.
     */
    private final Consumer<PhraseCategory> mWordsAction1 = category -> {

        if (category != null && category.phraseCategoryWords() != null) {
            List<ContentValues> words = new ArrayList<>();
            List<List<ContentValues>> wordNames = new ArrayList<>();

            for (PhraseWord word : category.phraseCategoryWords()) {
                words.add(PhraseWord.builderCV()
                        .id(word.id())
                        .categoryId(word.categoryId())
                        .favorite(false)
                        .build());

                // A word without names adds no entry, so wordNames holds one list per named word.
                if (word.phraseWordNames() != null) {
                    List<ContentValues> list2 = new ArrayList<>();

                    for (PhraseWordName wordName : word.phraseWordNames()) {
                        // wordId comes from the enclosing word, tying each name row to the word
                        // just collected.
                        list2.add(PhraseWordName.builderCV()
                                .wordId(word.id())
                                .code(mSecureHelper.encryptOrNull(wordName.code()))
                                .name(mSecureHelper.encryptOrNull(wordName.name()))
                                .build());
                    }

                    wordNames.add(list2);
                }

            }

            if (words.size() > 0) {
                BriteDatabase.Transaction transaction = mDatabase.newTransaction();
                try {
                    for (ContentValues cv : words) {
                        mDatabase.insert("phrase_word_table", cv,
                                SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    transaction.markSuccessful();
                } catch (Exception ignored) {
                } finally {
                    transaction.end();
                }
            }

            if (wordNames.size() > 0) {
                BriteDatabase.Transaction transaction = mDatabase.newTransaction();
                try {
                    for (List<ContentValues> list : wordNames) {
                        for (ContentValues wordName : list) {
                            mDatabase.insert("phrase_word_name_table", wordName,
                                    SQLiteDatabase.CONFLICT_REPLACE);
                        }
                    }
                    transaction.markSuccessful();
                } catch (Exception ignored) {
                } finally {
                    transaction.end();
                }
            }

        }

    };

    public PhrasesService() {
        super("PhrasesService");
        // Redelivery makes the system restart the service with the same intent if the process is
        // killed mid-handling.
        setIntentRedelivery(true);
    }

    /**
     * Reads the raw resource phrases_offline as text, passing this service as the Context.
     */
    private Single<String> getOfflinePhrasesJson() {
        return Single.zip(Single.just(this), Single.just(R.raw.phrases_offline),
                ResourceUtils::readRawTextFile);
    }

    /**
     * Decrypts the bundled JSON with SecureHelper and parses the result into PhrasesDTO when the
     * Single is subscribed.
     */
    private Single<PhrasesDTO> getRawPhrases() {
        return Single.zip(Single.just(mGson), Single.just(mSecureHelper), getOfflinePhrasesJson(),
                (gson, secureHelper, json) ->
                        gson.fromJson(secureHelper.decryptOrNull(json), PhrasesDTO.class));
    }

    /**
     * The wake lock taken here is held until completeWakefulIntent runs in onHandleIntent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PhrasesService.class);
        WakefulBroadcastReceiver.startWakefulService(context, intent);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must run before onHandleIntent, because the pipeline and both consumers use
        // the injected fields.
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // onErrorReturn turns a failed fetch into an empty DTO, so it follows the same fallback
        // path as an empty result.
        mModel.getPhrases()
                .onErrorReturn(throwable -> new PhrasesDTO())
                .flatMap(phrasesDTO -> {
                    if (phrasesDTO == null || phrasesDTO.getCategories() == null ||
                            phrasesDTO.getCategories().size() == 0) {
                        // Example: the fetch fails and the repository reports downloaded. The
                        // empty DTO is dropped by the filter, clearData never runs, the existing
                        // tables stay intact, and toList still emits an empty list to the success
                        // callback. If phrases are not yet downloaded, the bundled offline phrases
                        // are used instead.
                        return mPhrasesRepo.isDownloaded()
                                .flatMap(downloaded -> {
                                    if (downloaded) {
                                        return Single.just(new PhrasesDTO());
                                    } else {
                                        return getRawPhrases();
                                    }
                                });
                    } else {
                        // For each category the steps run in order: saveCategory, then its names,
                        // then its words and word names.
                        return Single.just(phrasesDTO);
                    }
                })
                .filter(phrasesDTO -> phrasesDTO != null
                        && phrasesDTO.getCategories() != null
                        && phrasesDTO.getCategories().size() > 0)
                .doOnSuccess(this::clearData)
                .map(PhrasesDTO::getCategories)
                .toObservable()
                .flatMap(Observable::fromIterable)
                .doOnNext(this::saveCategory)
                .doOnNext(mCategoryNamesAction1)
                .doOnNext(mWordsAction1)
                .toList()
                .subscribe(
                        dto -> {
                            // The intent is annotated nullable, so the lock is released only when
                            // an intent exists.
                            if (intent != null) {
                                WakefulBroadcastReceiver.completeWakefulIntent(intent);
                            }
                        },
                        error -> {
                            // Errors from the fallback or from clearData or saveCategory land
                            // here; the lock is still released.
                            if (intent != null) {
                                WakefulBroadcastReceiver.completeWakefulIntent(intent);
                            }
                        }
                );

    }

    //region ========================== DB LOGIC ===========================

    private void saveCategory(PhraseCategory category) {
        // Only the id goes into the category table; names and words are written by the two
        // consumers.
        ContentValues cv = PhraseCategory.builderCV()
                .id(category.id())
                .build();
        mDatabase.insert("phrase_category_table", cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void clearData(PhrasesDTO temp) {
        // Runs once per refresh, and only after at least one category has arrived. A null
        // where-clause deletes every row, in the order word names, words, category names,
        // categories.
        mDatabase.delete("phrase_word_name_table", null);
        mDatabase.delete("phrase_word_table", null);
        mDatabase.delete("phrase_category_name_table", null);
        mDatabase.delete("phrase_category_table", null);
    }

    //endregion
}
