/*
 * Detected-object entry from a JSON response, with names, a score and a letter count. Two RxJava
 * functions convert one entry, or a whole list, into DetectedObject values.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.mvp.presenter.data.DetectedObject;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DetectedObjectDTO {

    @Expose
    @SerializedName("objectSourceName")
    private String objectSourceName;
    @Expose
    @SerializedName("score")
    private float score;

    @Expose
    @SerializedName("objectName")
    private String objectName;

    @Expose
    @SerializedName("letters")
    private int letters;

    /**
     * A null list is treated as empty, so the Single then emits an empty list.
     * DetectedObjectDTO.MAP is read only when the lambda runs, so its later declaration does not
     * leave it null here.
     */
    public static Function<List<DetectedObjectDTO>, Single<List<DetectedObject>>>
            MAP_LIST =
            (Function<List<DetectedObjectDTO>, Single<List<DetectedObject>>>)
                    dtoList -> Observable.fromIterable(dtoList == null ? new ArrayList<>() : dtoList)
                            .map(DetectedObjectDTO.MAP)
                            .toList();

    /**
     * Null names become empty strings; score and letters are primitives and stay 0 when the JSON
     * lacks them.
     */
    public static Function<DetectedObjectDTO, DetectedObject>
            MAP =
            inputDTO -> DetectedObject.builder()
                    .objectName( inputDTO.objectName==null? "" : inputDTO.objectName)
                    .objectSourceName( inputDTO.objectSourceName==null? "" : inputDTO.objectSourceName)
                    .score( inputDTO.score)
                    .letters( inputDTO.letters)
                    .build();

}
