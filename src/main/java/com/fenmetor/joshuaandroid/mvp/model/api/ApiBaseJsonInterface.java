/*
 * Declares one Retrofit GET that fetches a file under appParseDocumentStatic as a raw
 * ResponseBody, sending the caller's platform and uuid as query values.
 */
package com.fenmetor.joshuaandroid.mvp.model.api;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiBaseJsonInterface {

    @GET("appParseDocumentStatic/{path}")
    Single<ResponseBody> downloadFile(@Path("path") String filepath, @Query("platform") String platform, @Query("uuid") String uuid);
}
