package com.fenmetor.joshuaandroid.mvp.model;

import com.fenmetor.joshuaandroid.mvp.model.da.HistoryRepository2;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.squareup.sqlbrite2.BriteDatabase;

/**
 * The offline language pairs, kept in the app's database next to the history; see
 * {@link HistoryRepository2}.
 */
public class HistoryRepositoryImpl implements HistoryRepository2 {

    private final BriteDatabase mDatabase;
    private final AnalyticsTracker mAnalyticsTracker;
    private final DataRepository mDataRepository;
    private final SchedulersProvider mSchedulersProvider;

    public HistoryRepositoryImpl(BriteDatabase database, AnalyticsTracker analyticsTracker,
                                 DataRepository dataRepository, SchedulersProvider schedulersProvider) {
        mDatabase = database;
        mAnalyticsTracker = analyticsTracker;
        mDataRepository = dataRepository;
        mSchedulersProvider = schedulersProvider;
    }
}
