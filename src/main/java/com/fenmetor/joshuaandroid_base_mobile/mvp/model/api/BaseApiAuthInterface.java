/*
 * Retrofit declaration of the account and phone-translator endpoints. Each method returns an
 * RxJava Single that emits one response wrapped in BaseAuthDTO, or an error. Every call passes the
 * caller's string verbatim as the Authorization header. The read endpoints repeat the platform and
 * uuid query parameters as plain strings. Retrofit leaves a query parameter out of the URL when
 * its argument is null.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model.api;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseAuthDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.CountryDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.FacebookAuthDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.HistoryDTO2;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.PhonePriceDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.UserDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.UserWithTokenDTO;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BaseApiAuthInterface {
    /**
     * register, login and loginOrRegisterWithFacebook share the UserWithTokenDTO payload type, so
     * one response handler can serve all three.
     */
    @POST("auth/registration")
    Single<BaseAuthDTO<UserWithTokenDTO>> register(@Header("Authorization") String auth, @Body UserDTO user);

    @POST("auth/login")
    Single<BaseAuthDTO<UserWithTokenDTO>> login(@Header("Authorization") String auth, @Body UserDTO user);

    /**
     * The logout payload is typed as Object, so its content is not mapped to any model class.
     */
    @POST("auth/logout")
    Single<BaseAuthDTO<Object>> logout(@Header("Authorization") String auth, @Body UserDTO user);

    @POST("auth/facebook")
    Single<BaseAuthDTO<UserWithTokenDTO>> loginOrRegisterWithFacebook(@Header("Authorization") String auth, @Body FacebookAuthDTO auth2);

    /**
     * BaseAuthDTO is used here as a raw type, so the payload has no declared model class to map
     * into.
     */
    @POST("auth/password/forgot")
    Single<BaseAuthDTO> forgotPassword(@Header("Authorization") String auth, @Body UserDTO user);

    @GET("user")
    Single<BaseAuthDTO<UserDTO>> getUser(@Header("Authorization") String auth,
                                         @Query("platform") String platform,
                                         @Query("subPlatform") String subPlatform,
                                         @Query("uuid") String uuid);

    /**
     * startDate and endDate are plain strings, so the caller must format the dates. userId is a
     * boxed Long, so passing null drops that parameter from the request.
     */
    @GET("phoneTranslator/commonHistories")
    Single<BaseAuthDTO<List<HistoryDTO2>>> getHistories(@Header("Authorization") String auth,
                                                        @Query("platform") String platform,
                                                        @Query("uuid") String uuid,
                                                        @Query("userId") Long userId,
                                                        @Query("startDate") String startDate,
                                                        @Query("endDate") String endDate);

    /**
     * Returns one PhonePriceDTO for a single destination, identified by countryCode and
     * phoneNumber together.
     */
    @GET("phoneTranslator/phonePrice")
    Single<BaseAuthDTO<PhonePriceDTO>> getPhonePrice(@Header("Authorization") String auth,
                                                     @Query("platform") String platform,
                                                     @Query("uuid") String uuid,
                                                     @Query("countryCode") String countryCode,
                                                     @Query("phoneNumber") String phoneNumber);

    /**
     * Get the list of the countries.
     */
    @Deprecated
    @GET("phoneTranslator/countryList")
    Single<BaseAuthDTO<List<CountryDTO>>> getCountryList(@Header("Authorization") String auth,
                                                         @Query("platform") String platform,
                                                         @Query("uuid") String uuid);

}
