/*
 * A Retrofit service describing the backend's endpoints, with paths relative to the client's base
 * URL. POST methods send their request object as the body through the configured converter, and
 * the one GET sends query parameters. Each returns an unexecuted Call, which the caller must
 * execute or enqueue.
 */
package com.valmelin.backenster.net.api;

import com.valmelin.backenster.net.dto.AddMailRequest;
import com.valmelin.backenster.net.dto.AddMailResponse;
import com.valmelin.backenster.net.dto.AdsResponse;
import com.valmelin.backenster.net.dto.AppConfigRequest;
import com.valmelin.backenster.net.dto.AppConfigResponse;
import com.valmelin.backenster.net.dto.AppRequest;
import com.valmelin.backenster.net.dto.CrossPromotionConfigResponse;
import com.valmelin.backenster.net.dto.LocalNotificationsResponse;
import com.valmelin.backenster.net.dto.NewsRequest;
import com.valmelin.backenster.net.dto.NewsResponse;
import com.valmelin.backenster.net.dto.VersionUpdateRequest;
import com.valmelin.backenster.net.dto.VersionUpdateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BackensterApi {

    @POST("app/config")
    Call<AppConfigResponse> getConfig(@Body AppConfigRequest request);

    @POST("news/getNewsForApp")
    Call<NewsResponse> getNews(@Body NewsRequest request);

    @POST("crossPromotionTable/config")
    Call<CrossPromotionConfigResponse> getConfigByLanguage(@Body AppRequest request);

    @POST("localNotifications/getLocalNotificationForApp")
    Call<LocalNotificationsResponse> getLocalNotifications(@Body AppRequest request);

    @POST("versionUpdate/getVersionUpdateForApp")
    Call<VersionUpdateResponse> getVersionUpdateForApp(@Body VersionUpdateRequest request);

    @POST("subscribedUsers/addUser")
    Call<AddMailResponse> addMail(@Body AddMailRequest request);

    /**
     * Query parameters are appended in the declared order, and Retrofit leaves out any null String
     * values. lastIndex is a primitive long, so it is always sent.
     */
    @GET("advertisementTable/getAd")
    Call<AdsResponse> getAdsByLanguage(
            @Query("uuid") String uuid,
            @Query("appKey") String appKey,
            @Query("language") String language,
            @Query("lastIndex") long lastIndex,
            @Query("platform") String platform);
}
