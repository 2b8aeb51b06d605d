/*
 * Retrofit service methods that each return an RxJava Single, which emits one result or an error
 * per request. The non-favorite calls send JSON bodies or query values to v2/api/v3 paths and
 * mostly get BaseDTO wrappers. The user/favorite calls carry an Authorization header and get
 * BaseAuthDTO wrappers.
 */
package com.fenmetor.joshuaandroid.mvp.model.api;

import com.fenmetor.joshuaandroid.mvp.model.dto.Favorite.FavoriteDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.Favorite.FavoritesDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.LangSourceDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.LexicalMeaningDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.PhrasesDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.base.BooleanResultData;
import com.fenmetor.joshuaandroid.mvp.model.request.DetectBody;
import com.fenmetor.joshuaandroid.mvp.model.request.FavoriteBody;
import com.fenmetor.joshuaandroid.mvp.model.request.FeedbackTranslateBody;
import com.fenmetor.joshuaandroid.mvp.model.request.LangOfflineModelBody;
import com.fenmetor.joshuaandroid.mvp.model.request.LexicalMeaningBody;
import com.fenmetor.joshuaandroid.mvp.model.request.MultipleFavoritesBody;
import com.fenmetor.joshuaandroid.mvp.model.request.UnknownWordsBody;
import com.fenmetor.joshuaandroid.mvp.model.request.ArrayTranslateBody;
import com.fenmetor.joshuaandroid.mvp.model.dto.TranslateDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseAuthDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.LanguageDTO;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service for the JSON endpoints; the paths resolve against the client's base URL. The
 * favorite calls ("user/...") belong to the accounts server: make them on an instance built on the
 * accounts base URL ({@link #AUTH_BASE_URL} in production).
 */
public interface ApiJsonInterface {

    /**
     * The production accounts base URL, where the favorite endpoints live.
     */
    String AUTH_BASE_URL = "https://translator.example/v2/api/";

    /**
     * Sends type and locale_code in the query string and the model request as the JSON body; the
     * reply is a list of LangSourceDTO inside BaseDTO.
     */
    @POST("v2/api/v3/languageModels")
    Single<BaseDTO<List<LangSourceDTO>>> getOfflineSources(
            @Query("type") String type,
            @Query("locale_code") String localeCode,
            @Body LangOfflineModelBody body);

    /**
     * The locale goes out under the query name code, not locale_code as in getOfflineSources;
     * uuid, platform and subPlatform are sent as plain query values.
     */
    @GET("v2/api/v3/getLanguages")
    Single<BaseDTO<List<LanguageDTO>>> getLanguages(
            @Query("code") String localeCode,
            @Query("uuid") String uuid,
            @Query("platform") String platform,
            @Query("subPlatform") String subPlatform);

    /**
     * Returns Response<TranslateDTO> instead of a BaseDTO, so the caller sees HTTP status and
     * headers and must check isSuccessful and a possibly null body itself. With Retrofit's RxJava
     * adapter, a non-2xx status then arrives as an emitted value rather than as an error.
     */
    @POST("v2/api/v3/translate")
    Single<Response<TranslateDTO>> translate(
            @Body ArrayTranslateBody arrayTranslateBody);

    /**
     * The detection result comes back as a plain String inside BaseDTO.
     */
    @POST("v2/api/v3/detectLanguages")
    Single<BaseDTO<String>> detectLang(@Body DetectBody body);


    /**
     * DELETE on the collection path with no id. The token is sent exactly as given as the
     * Authorization header, so any scheme prefix must already be part of the string.
     */
    @DELETE("user/favorite")
    Single<BaseAuthDTO<BooleanResultData>> removeAllFavourites(@Header("Authorization") String token);

    /**
     * Same path as removeAllFavourites plus the id segment. It is wrapped in Response so the
     * caller can see the HTTP status of the delete.
     */
    @DELETE("user/favorite/{id}")
    Single<Response<BaseAuthDTO<BooleanResultData>>> removeFavorite(@Header("Authorization") String token, @Path("id") long idHistory);

    /**
     * The reply carries the stored favorite as FavoriteDTO inside BaseAuthDTO.
     */
    @POST("user/favorite")
    Single<BaseAuthDTO<FavoriteDTO>> addFavorite(@Header("Authorization") String token, @Body FavoriteBody responseBody);

    /**
     * Sends several favorites in one body and gets back only a boolean result, not the stored
     * items.
     */
    @POST("user/multipleFavorites")
    Single<BaseAuthDTO<BooleanResultData>> addMultipleFavorites(@Header("Authorization") String token, @Body MultipleFavoritesBody multipleFavoritesBody);

    /**
     * limit and time are sent as query values next to platform and uuid; the reply is a
     * FavoritesDTO inside BaseAuthDTO.
     */
    @GET("user/favorites")
    Single<BaseAuthDTO<FavoritesDTO>> getFavorites(@Header("Authorization") String token, @Query("platform") String platform, @Query("uuid") String uuid, @Query("limit") int limit, @Query("time") long time);

    @POST("v2/api/v3/getLexicalMeaning")
    Single<BaseDTO<LexicalMeaningDTO>> getLexicalMeaning(@Body LexicalMeaningBody lexicalMeaningBody);

    /**
     * Like sendUnknownWords below, the reply is only a String inside BaseDTO.
     */
    @POST("v2/api/v3/feedBackTranslate")
    Single<BaseDTO<String>> feedBackTranslate(@Body FeedbackTranslateBody body);

    @POST("v2/api/v3/sendUnknownWords")
    Single<BaseDTO<String>> sendUnknownWords(@Body UnknownWordsBody unknownWordsBody);

    /**
     * The reply is read straight into PhrasesDTO, with no BaseDTO, BaseAuthDTO or Response
     * wrapper.
     */
    @GET("v2/api/v3/getPhrases")
    Single<PhrasesDTO> getPhrases(@Query("uuid") String uuid, @Query("platform") String platform);
}
