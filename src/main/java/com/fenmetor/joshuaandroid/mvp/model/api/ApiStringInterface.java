package com.fenmetor.joshuaandroid.mvp.model.api;

import io.reactivex.i0;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Each call takes a full URL and returns the body as a String, so the client needs a converter
 * that can produce String.
 */
public interface ApiStringInterface {

    @GET
    i0<String> getJs(@Url String url);

    @GET
    i0<String> getSVG(@Url String url);
}
