/*
 * Fetches text from a URL given on each call through @Url and returns the body as a String.
 */
package com.fenmetor.joshuaandroid.mvp.model.api;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiStringInterface {

    @GET
    Single<String> getJs(@Url String url);

    @GET
    Single<String> getSVG(@Url String url);
}
