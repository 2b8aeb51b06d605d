/*
 * Runs a background sync that replaces the locally stored phrasebook. onStartCommand fetches
 * phrases through mModel on an io scheduler. resolvePhrases keeps a result that has categories;
 * otherwise it asks mPhrasesRepo whether phrases are already downloaded and, if they are not,
 * decodes the bundled raw resource through mSecureHelper and Gson. A non-empty result empties the
 * four phrase tables, then each category is written in turn by insertCategory, saveCategoryNames
 * and saveWords, with codes and names encrypted. After success or error the outcome is tracked,
 * the wakeful intent is completed and the service stops itself.
 */
package com.fenmetor.joshuaandroid.mvp.model.utils.phrases;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.gson.Gson;
import com.ralbelix.translator.R;
import com.squareup.sqlbrite2.BriteDatabase;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.da.PhrasesRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategoryName;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWord;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWordName;
import com.fenmetor.joshuaandroid.mvp.model.dto.PhrasesDTO;
import com.fenmetor.joshuaandroid_base_mobile.constants.ErrorType;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid.utils.SecureHelper;
import com.fenmetor.joshuaandroid.utils.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PhrasesService extends Service {

	/**
	 * Label passed to mTracker for both the success log and the error report of this sync.
	 */
	private static final String BACKGROUND_PHRASES_TITLE = "BACKGROUND -> phrasebook";

	/**
	 * All injected fields are filled in onCreate and stay null before it.
	 */
	@Inject
	DataRepository mModel;

	@Inject
	BriteDatabase mDatabase;

	@Inject
	SecureHelper mSecureHelper;

	@Inject
	Gson mGson;

	@Inject
	AnalyticsTracker mTracker;

	@Inject
	PhrasesRepository mPhrasesRepo;


	/**
	 * Once the first start command sets this, later start commands on the same instance start no
	 * second sync; a new instance starts with it false.
	 */
	private boolean mIsLoading = false;

	/**
	 * Holds the sync subscription so that onDestroy can dispose it.
	 */
	private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so binding returns null.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Injection runs here because onCreate precedes every onStartCommand, so the fields are
		// set before the sync reads them.
		AppComponentProvider.getAppComponent().inject(this);
	}

	@Override
	public void onDestroy() {
		// Disposes a sync that is still running when the service is destroyed, so its later steps
		// do not run.
		mCompositeDisposable.clear();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!mIsLoading) {
			// The filter passes only a DTO with categories. An empty result skips the deletes and
			// leaves the stored phrases as they are, and toList then emits an empty list to
			// onSyncComplete. Example: the fetch fails and isDownloaded is true, so the empty DTO
			// is filtered out, no table changes, and the success path still runs. doFinally stops
			// the service after either outcome.
			mIsLoading = true;

			// A failed fetch becomes an empty DTO rather than an error, so it falls through to the
			// offline fallback in resolvePhrases.
			// The call and the database writes run off the main thread.
			addSubscription(mModel.getPhrases()
					.subscribeOn(Schedulers.io())
					.onErrorReturn(throwable -> new PhrasesDTO())
					.flatMap(d -> resolvePhrases(d))
					.filter(phrasesDTO -> phrasesDTO != null && phrasesDTO.getCategories() != null && phrasesDTO.getCategories().size() > 0)
					.doOnSuccess(this::deleteWordNames)
					.doOnSuccess(this::deleteWords)
					.doOnSuccess(this::deleteCategoryNames)
					.doOnSuccess(this::deleteCategories)
					.map(PhrasesDTO::getCategories)
					.toObservable()
					.flatMap(Observable::fromIterable)
					.doOnNext(this::insertCategory)
					.doOnNext(mCategoryNamesAction1)
					.doOnNext(mWordsAction1)
					.toList()
					.doFinally(PhrasesService.this::stopSelf)
					.subscribe(preferences -> onSyncComplete(intent, preferences), t -> handleError(intent, t)));
		}

		// START_NOT_STICKY means the system does not recreate the service for this command if the
		// process is killed.
		return START_NOT_STICKY;
	}

	/**
	 * A null disposable is skipped; each one added is disposed in onDestroy.
	 */
	private void addSubscription(Disposable disposable) {
		if (disposable != null) {
			mCompositeDisposable.add(disposable);
		}
	}

	/**
	 * The four delete helpers ignore their argument and remove every row of one table, since the
	 * where clause is null. They run in turn before any insert, word names first and categories
	 * last.
	 */
	private void deleteCategories(PhrasesDTO phrasesDTO) throws Exception {
		mDatabase.delete("phrase_category_table", null);
	}

	private void deleteCategoryNames(PhrasesDTO phrasesDTO) throws Exception {
		mDatabase.delete("phrase_category_name_table", null);
	}

	private void deleteWords(PhrasesDTO phrasesDTO) throws Exception {
		mDatabase.delete("phrase_word_table", null);
	}

	private void deleteWordNames(PhrasesDTO phrasesDTO) throws Exception {
		mDatabase.delete("phrase_word_name_table", null);
	}

	/**
	 * Returns the fetched DTO when it has at least one category; otherwise the source comes from
	 * loadPhrases, chosen by mPhrasesRepo.isDownloaded.
	 */
	private SingleSource<PhrasesDTO> resolvePhrases(PhrasesDTO phrasesDTO) throws Exception {
		if (phrasesDTO != null && phrasesDTO.getCategories() != null && phrasesDTO.getCategories().size() != 0) {
			return Single.just(phrasesDTO);
		}
		return mPhrasesRepo.isDownloaded()
				.flatMap(this::loadPhrases);
	}

	/**
	 * When phrases count as downloaded, returns an empty DTO, which the filter in onStartCommand
	 * drops so the tables stay untouched; otherwise reads the bundled copy.
	 */
	private SingleSource<PhrasesDTO> loadPhrases(Boolean isDownloaded) throws Exception {
		if (isDownloaded) {
			return Single.just(new PhrasesDTO());
		} else {
			return getRawPhrases();
		}
	}

	/**
	 * The raw text goes through decryptOrNull, and Gson parses the result into a PhrasesDTO.
	 */
	private Single<PhrasesDTO> getRawPhrases() {
		return Single.zip(
				Single.just(mGson),
				Single.just(mSecureHelper),
				getOfflinePhrasesJson(),
				(gson, secureHelper, s) -> gson.fromJson(secureHelper.decryptOrNull(s), PhrasesDTO.class));
	}

	/**
	 * Reads R.raw.phrases_offline as text through ResourceUtils.readRawTextFile, with this service
	 * as the context.
	 */
	private Single<String> getOfflinePhrasesJson() {
		return Single.zip(Single.just(this),
				Single.just(R.raw.phrases_offline),
				ResourceUtils::readRawTextFile);
	}

	/**
	 * Logs a download success and releases the wakeful intent; a null intent skips both, including
	 * the log.
	 */
	private void onSyncComplete(Intent intent, List preferences) throws Exception {
		if (intent != null) {
			mTracker.trackTechLog("download","SUCCESS",BACKGROUND_PHRASES_TITLE);
			WakefulBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	/**
	 * Collects every word row and its name rows first, then inserts them in two separate
	 * transactions, words before names. Example: two words, the first with three names and the
	 * second with null names, give two word rows and one list of three name rows.
	 */
	private void saveWords(PhraseCategory category) throws Exception {
		if (category != null && category.phraseCategoryWords() != null) {
			List<ContentValues> cvList = new ArrayList<>();
			List<List<ContentValues>> cvListList = new ArrayList<>();
			for (PhraseWord w : category.phraseCategoryWords()) {
				// Each word row is written with favorite set to false.
				ContentValues cv = PhraseWord.builderCV()
						.id(w.id())
						.categoryId(w.categoryId())
						.favorite(false)
						.build();
				cvList.add(cv);
				if (w.phraseWordNames() != null) {
					List<ContentValues> itemCVList = new ArrayList<>();
					for (PhraseWordName pwn : w.phraseWordNames()) {
						// Each name row takes its wordId from the enclosing word, and its code and
						// name pass through encryptOrNull.
						ContentValues cv1 = PhraseWordName.builderCV()
								.wordId(w.id())
								.code(mSecureHelper.encryptOrNull(pwn.code()))
								.name(mSecureHelper.encryptOrNull(pwn.name()))
								.build();
						itemCVList.add(cv1);
					}
					cvListList.add(itemCVList);
				}
			}

			if (cvList.size() > 0) {
				BriteDatabase.Transaction t = mDatabase.newTransaction();
				// An exception here skips markSuccessful, so end() rolls back every word insert of
				// this category, while the name inserts below still run in their own transaction.
				try {
					for (ContentValues cv : cvList) {
						mDatabase.insert("phrase_word_table", cv, SQLiteDatabase.CONFLICT_REPLACE);
					}
					t.markSuccessful();
				} catch (Exception ignore) {
				} finally {
					t.end();
				}
			}

			if (cvListList.size() > 0) {
				BriteDatabase.Transaction t = mDatabase.newTransaction();
				try {
					for (List<ContentValues> cvItemList : cvListList) {
						for (ContentValues cvItem : cvItemList) {
							mDatabase.insert("phrase_word_name_table", cvItem, SQLiteDatabase.CONFLICT_REPLACE);
						}
					}
					t.markSuccessful();
				} catch (Exception ignore) {
				} finally {
					t.end();
				}
			}

		}
	}

	/**
	 * Writes only the category id; the category's names and words are saved by the two consumers
	 * that follow it in the pipeline.
	 */
	private void insertCategory(PhraseCategory c) throws Exception {
		mDatabase.insert("phrase_category_table", PhraseCategory.builderCV()
				.id(c.id())
				.build(), SQLiteDatabase.CONFLICT_REPLACE);

	}

	/**
	 * Uses the same pattern as saveWords for the category's names: encrypted code and name,
	 * inserted in one transaction that rolls back as a whole on any exception.
	 */
	private void saveCategoryNames(PhraseCategory c) throws Exception {
		if (c != null && c.phraseCategoryNames() != null) {
			List<ContentValues> cvList = new ArrayList<>();
			for (PhraseCategoryName name : c.phraseCategoryNames()) {
				ContentValues cv = PhraseCategoryName.builderCV()
						.categoryId(name.categoryId())
						.code(mSecureHelper.encryptOrNull(name.code()))
						.name(mSecureHelper.encryptOrNull(name.name()))
						.build();
				cvList.add(cv);
			}
			if (cvList.size() > 0) {
				BriteDatabase.Transaction t = mDatabase.newTransaction();
				try {
					for (ContentValues cv : cvList) {
						mDatabase.insert("phrase_category_name_table", cv, SQLiteDatabase.CONFLICT_REPLACE);
					}
					t.markSuccessful();
				} catch (Exception ignore) {
				} finally {
					t.end();
				}
			}
		}
	}

	/**
	 * Reports the failure with mTracker and releases the wakeful intent when one is present;
	 * stopSelf still follows through doFinally.
	 */
	private void handleError(Intent intent, Throwable t) throws Exception {
		mTracker.trackError(BACKGROUND_PHRASES_TITLE, t, ErrorType.EXCEPTION);
		if (intent != null) {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	/** saves the encrypted names of a category*/
	private final Consumer<PhraseCategory> mCategoryNamesAction1 = this::saveCategoryNames;
	/** saves the words of a category with their encrypted names*/
	private final Consumer<PhraseCategory> mWordsAction1 = this::saveWords;

}
