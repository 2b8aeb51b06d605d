package com.fenmetor.joshuaandroid.mvp.model;

import com.fenmetor.joshuaandroid.mvp.model.api.ApiBaseJsonInterface;
import com.fenmetor.joshuaandroid.mvp.model.repository.ApiDataSource;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import okhttp3.ResponseBody;

/**
 * Downloads the backend's files (appParseDocumentStatic) on the given scheduler.
 */
public class ApiDataSourceImpl implements ApiDataSource {

    private final ApiBaseJsonInterface mApi;
    private final Scheduler mScheduler;

    /**
     * The scheduler is the one each download is subscribed on; callers still switch threads
     * themselves to reach the UI.
     */
    public ApiDataSourceImpl(ApiBaseJsonInterface api, Scheduler scheduler) {
        mApi = api;
        mScheduler = scheduler;
    }

    @Override
    public Single<ResponseBody> downloadFile(String fileName, String platform, String uuid) {
        // subscribeOn moves the request onto mScheduler whatever thread subscribes.
        return mApi.downloadFile(fileName, platform, uuid).subscribeOn(mScheduler);
    }
}
