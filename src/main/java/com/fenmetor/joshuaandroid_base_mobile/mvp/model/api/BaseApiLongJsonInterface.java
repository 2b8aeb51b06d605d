package com.fenmetor.joshuaandroid_base_mobile.mvp.model.api;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Kept apart from the JSON interfaces because the reply is raw audio bytes rather than JSON, read
 * as a ResponseBody.
 */
public interface BaseApiLongJsonInterface {
    /**
     * convert text to speech
     *
     * @param lang  - language
     * @param text  - text
     * @param rate  - rate
     * @param pitch - pitch
     * @return response
     */
    @GET("v2/api/v3/textToSpeech")
    Single<ResponseBody> textToSpeech(@Query("lang") String lang,
                                      @Query("text") String text,
                                      @Query("rate") String rate,
                                      @Query("pitch") String pitch,
                                      @Query("platform") String platform,
                                      @Query("uuid") String uuid,
                                      @Query("subPlatform") String subPlatform);
}
