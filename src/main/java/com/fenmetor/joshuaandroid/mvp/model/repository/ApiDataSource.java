package com.fenmetor.joshuaandroid.mvp.model.repository;

import io.reactivex.Single;

import okhttp3.ResponseBody;

/**
 * Files the translator backend made for the app (translated documents).
 */
public interface ApiDataSource {

    /**
     * The file of the given name, as an unread body.
     */
    Single<ResponseBody> downloadFile(String fileName, String platform, String uuid);
}
