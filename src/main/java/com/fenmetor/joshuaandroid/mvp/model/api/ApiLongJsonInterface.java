/*
 * Multipart uploads of audio and images. Language codes, the crop rectangle and the file each go
 * as a RequestBody part. For the first two calls, platform, uuid and subPlatform go in the query
 * string.
 */
package com.fenmetor.joshuaandroid.mvp.model.api;

import com.fenmetor.joshuaandroid.mvp.model.dto.DetectedObjectDTO;
import com.fenmetor.joshuaandroid.mvp.model.dto.RecognizedPictureDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiLongJsonInterface {

    /**
     * The part name closes its own quote and appends a filename, so the Content-Disposition header
     * for this part carries a filename. A RequestBody part gives Retrofit no other place to set
     * one.
     */
    @Multipart
    @POST("v2/api/v3/speechToText")
    Single<BaseDTO<String>> speechToText(
            @Part("lang") RequestBody lang,
            @Part("file\"; filename=\"file_to_recognize") RequestBody file,
            @Query("platform") String platform,
            @Query("uuid") String uuid,
            @Query("subPlatform") String subPlatform);

    @Multipart
    @POST("v2/api/v3/objectsFromImage")
    Single<BaseDTO<List<DetectedObjectDTO>>> recognizeObjectsOnImage(
            @Part("lang") RequestBody langTo,
            @Part("langFrom") RequestBody langFrom,
            @Part("file\"; filename=\"image_to_recognize.jpg") RequestBody file,
            @Query("platform") String platform,
            @Query("uuid") String uuid,
            @Query("subPlatform") String subPlatform);

    /**
     * Most query values here come from a caller-supplied map, and display is sent under the query
     * name parseImage. The reply is wrapped in Response, so the HTTP status stays visible.
     */
    @Multipart
    @POST("v2/api/v3/parseImage")
    Single<Response<RecognizedPictureDTO>> recognizeImage(
            @Part("from") RequestBody from,
            @Part("to") RequestBody to,
            @Part("cropRect") RequestBody cropRect,
            @Part("file\"; filename=\"image_to_recognize.jpg") RequestBody file,
            @Query("parseImage") int display,
            @QueryMap Map<String, String> query);

}
