/*
 * Podcast lists get their data through showPodcasts(), a full list per call; startMainActivity()
 * leads out of the list by a podcast's uid.
 */
package com.fenmetor.joshuaandroid.presentation.view.contract.podcast;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.model.db.model.Podcast;

import java.util.List;

/**
 * A list of podcasts: the saved ones, or the device's podcast files that can be added.
 */
public interface PodcastsView extends BaseActivityView {

    void showPodcasts(List<Podcast> podcasts);

    /**
     * Opens the hub's translate tab with the podcast's recognised text.
     */
    void startMainActivity(String uid);
}
