/*
 * Serves two screens with one presenter, switched by mNewPodcasts, which must be set through
 * showNewPodcasts before onStart runs. Each onStart reads the saved podcasts from the database
 * once. In new-files mode that list is used only to filter out files of the Podcasts folder that
 * are already saved. add inserts a podcast row and closes the screen. recognize reads a saved
 * file's bytes and sends them with the current source language to speech-to-text.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.podcast;

import android.os.Environment;

import com.fenmetor.joshuaandroid.presentation.view.contract.podcast.PodcastsView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.model.db.model.Podcast;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.LanguageRepository;
import com.ralbelix.translator.R;
import com.squareup.sqlbrite2.BriteDatabase;

import io.reactivex.Single;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Podcasts: a podcast is an audio file (its name) in a folder (its dir). The list screen shows the
 * saved podcasts and recognises a tapped one's speech in the source language, handing the text to
 * the translate tab. The new-podcasts screen shows the files of the device's Podcasts folder that
 * are not saved yet; a tapped one is saved.
 */
public class PodcastsPresenter extends AppPresenter<PodcastsView> {

    private static final String TAG = "PodcastsPresenter";

    private final BriteDatabase mDatabase;
    private final LanguageRepository mLangRepo;
    /**
     * False for the saved-list screen; once set by showNewPodcasts it is never cleared.
     */
    private boolean mNewPodcasts;

    @Inject
    public PodcastsPresenter(PresenterEnvironment environment, DataRepository dataRepository,
                             BriteDatabase database, LanguageRepository languageRepository) {
        super(environment, dataRepository);
        mDatabase = database;
        mLangRepo = languageRepository;
    }

    /**
     * The screen lists the device's podcast files that can be added instead of the saved podcasts.
     */
    public void showNewPodcasts() {
        mNewPodcasts = true;
    }

    /**
     * Reads the list again each time the screen comes to the front.
     */
    @Override
    public void onStart() {
        super.onStart();
        // firstOrError takes only the current rows of the query stream, so the shown list doesn't
        // follow later changes until the next onStart.
        Single<List<Podcast>> saved = mDatabase.createQuery(Podcast.TABLE, Podcast.QUERY_ALL)
                .mapToList(Podcast.MAPPER)
                .firstOrError();
        addSubscription((mNewPodcasts ? saved.map(PodcastsPresenter::newFiles) : saved)
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(podcasts -> withNonNullView(view -> view.showPodcasts(podcasts)),
                        throwable -> logger.e(TAG, "podcasts error", throwable)));
    }

    private static List<Podcast> newFiles(List<Podcast> saved) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS);
        // Only regular files are listed. listFiles returns null when the folder is missing or
        // unreadable, and that gives an empty list.
        File[] files = folder.listFiles(File::isFile);
        List<Podcast> found = new ArrayList<>();
        if (files == null) {
            return found;
        }
        // File objects sort by path, and all share one folder, so the list comes out in file-name
        // order.
        Arrays.sort(files);
        for (File file : files) {
            // id null marks a row not yet stored; the folder path becomes the dir.
            Podcast podcast = Podcast.builder().id(null).name(file.getName()).dir(folder.getPath()).build();
            boolean isSaved = false;
            for (Podcast item : saved) {
                // A file counts as saved only when one saved podcast has both the same name and
                // the same dir. For example, a.mp3 saved from another folder doesn't hide a.mp3
                // found here.
                isSaved |= item.name().equals(podcast.name()) && podcast.dir().equals(item.dir());
            }
            if (!isSaved) {
                found.add(podcast);
            }
        }
        return found;
    }

    /**
     * Saves the podcast and closes the screen.
     */
    public void add(Podcast podcast) {
        // The insert runs on mIOThread; its row id is used only as the signal to close the screen.
        addSubscription(Single.fromCallable(() -> mDatabase.insert(Podcast.TABLE, Podcast.builderCV().item(podcast).build()))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(rowId -> withNonNullView(PodcastsView::finishScreen),
                        throwable -> {
                            logger.e(TAG, "add podcast error", throwable);
                            showSimpleError(getString(R.string.error));
                        }));
    }

    /**
     * Recognises the podcast's speech in the source language and opens the translate tab with it.
     */
    public void recognize(Podcast podcast) {
        addSubscription(mLangRepo.getCurrentLangPair()
                .flatMap(pair -> mApi.speechToText(Files.readAllBytes(new File(podcast.dir(), podcast.name()).toPath()),
                        pair.getFromLang().code()))
                .subscribeOn(mIOThread)
                .observeOn(mUIThread)
                .subscribe(text -> withNonNullView(view -> view.startMainActivity(text)),
                        throwable -> {
                            logger.e(TAG, "recognize error", throwable);
                            showSimpleError(getString(R.string.error_voice_recognition));
                        }));
    }
}
