/*
 * Retrofit declaration of JSON endpoints under v2/api/v3. Each one returns an RxJava Single over a
 * BaseDTO wrapper, and none of them sends an Authorization header.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model.api;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.ActualTimeDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.LanguageDTO;
import com.fenmetor.joshuaandroid.mvp.model.request.AmazonReceiptBody;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BaseApiJsonInterface {

    @GET("v2/api/v3/getActualTime")
    Single<BaseDTO<ActualTimeDTO>> getActualTime(
            @Query("platform") String platform,
            @Query("uuid") String uuid,
            @Query("subPlatform") String subPlatform);

    /**
     * The engine argument goes out under the query name code, not engine.
     */
    @GET("v2/api/v3/getLanguages")
    Single<BaseDTO<List<LanguageDTO>>> getLanguages(@Query("code") String engine,
                                                    @Query("platform") String platform,
                                                    @Query("uuid") String uuid,
                                                    @Query("subPlatform") String subPlatform);

    /**
     * This is the only method here with a request body, and its result payload is an untyped
     * Object.
     */
    @POST("v2/api/v3/verifyAmazonReceipt")
    Single<BaseDTO<Object>> verifyAmazonReceipt(@Body AmazonReceiptBody amazonReceiptDTO);

}
