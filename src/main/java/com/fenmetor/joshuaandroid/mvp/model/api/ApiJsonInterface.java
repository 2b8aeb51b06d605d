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
import com.fenmetor.joshuaandroid.shared.data.network.entity.ArrayTranslateReqDTO;
import com.fenmetor.joshuaandroid.shared.data.network.entity.TranslateDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseAuthDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.LanguageDTO;

import io.reactivex.i0;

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
 * Retrofit service for the JSON endpoints; relative paths resolve against the client's base URL,
 * while the favorite calls carry an absolute URL.
 */
public interface ApiJsonInterface {

    /**
     * An absolute URL in an annotation makes Retrofit ignore the client's base URL, so the
     * favorite endpoints always go to this host.
     */
    String AUTH_BASE_URL = "https://translator.example/v2/api/";

    @POST("v2/api/v3/languageModels")
    i0<BaseDTO<List<LangSourceDTO>>> getOfflineSources(
            @Query("type") String type,
            @Query("locale_code") String localeCode,
            @Body LangOfflineModelBody body);

    @GET("v2/api/v3/getLanguages")
    i0<BaseDTO<List<LanguageDTO>>> getLanguages(
            @Query("code") String localeCode,
            @Query("uuid") String uuid,
            @Query("platform") String platform,
            @Query("subPlatform") String subPlatform);

    /**
     * Wrapped in Response so the caller can read the HTTP status and headers, not only the parsed
     * body.
     */
    @POST("v2/api/v3/translate")
    i0<Response<TranslateDTO>> translate(
            @Body ArrayTranslateReqDTO arrayTranslateReqDTO);

    @POST("v2/api/v3/detectLanguages")
    i0<BaseDTO<String>> detectLang(@Body DetectBody body);


    /**
     * Clears every favorite for the account that owns the token; no id is sent.
     */
    @DELETE(AUTH_BASE_URL + "user/favorite")
    i0<BaseAuthDTO<BooleanResultData>> removeAllFavourites(@Header("Authorization") String token);

    /**
     * Wrapped in Response so a failed status reaches the caller as a value instead of an error in
     * the stream.
     */
    @DELETE(AUTH_BASE_URL + "user/favorite/{id}")
    i0<Response<BaseAuthDTO<BooleanResultData>>> removeFavorite(@Header("Authorization") String token, @Path("id") long idHistory);

    @POST(AUTH_BASE_URL + "user/favorite")
    i0<BaseAuthDTO<FavoriteDTO>> addFavorite(@Header("Authorization") String token, @Body FavoriteBody responseBody);

    @POST(AUTH_BASE_URL + "user/multipleFavorites")
    i0<BaseAuthDTO<BooleanResultData>> addMultipleFavorites(@Header("Authorization") String token, @Body MultipleFavoritesBody multipleFavoritesBody);

    /**
     * limit and time together page the results; the time value is sent to the server unchanged.
     */
    @GET(AUTH_BASE_URL + "user/favorites")
    i0<BaseAuthDTO<FavoritesDTO>> getFavorites(@Header("Authorization") String token, @Query("platform") String platform, @Query("uuid") String uuid, @Query("limit") int limit, @Query("time") long time);

    @POST("v2/api/v3/getLexicalMeaning")
    i0<BaseDTO<LexicalMeaningDTO>> getLexicalMeaning(@Body LexicalMeaningBody lexicalMeaningBody);

    @POST("v2/api/v3/feedBackTranslate")
    i0<BaseDTO<String>> feedBackTranslate(@Body FeedbackTranslateBody body);

    @POST("v2/api/v3/sendUnknownWords")
    i0<BaseDTO<String>> sendUnknownWords(@Body UnknownWordsBody unknownWordsBody);

    @GET("v2/api/v3/getPhrases")
    i0<PhrasesDTO> getPhrases(@Query("uuid") String uuid, @Query("platform") String platform);
}
