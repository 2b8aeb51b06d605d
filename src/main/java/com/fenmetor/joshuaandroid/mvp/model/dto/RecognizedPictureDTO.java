/*
 * Holds the result of recognizing and translating text in a picture: translated and source lines,
 * plus the inherited result string and error message. MAP joins the translated lines into one text
 * for a Picture. It also passes the result on as the picture path, and passes sourceData and the
 * error through unchanged.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.mvp.presenter.data.Picture;

import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.List;

public class RecognizedPictureDTO extends BaseDTO<String> implements Serializable {
    private static final long serialVersionUID = 0L;

    @Expose
    @SerializedName("translatedData")
    private List<String> translatedData;
    @Expose
    @SerializedName("sourceData")
    private List<String> sourceData;

    public static Function<RecognizedPictureDTO, Picture> MAP = from -> Picture.builder()
            .text(convert(from.translatedData))
            .path(from.getResult())
            .error(from.getErrMessage())
            .sourceData(from.sourceData)
            .build();


    /**
     * Skips null and empty entries and ends each kept line with a newline, so ["Hi", "", "there"]
     * gives "Hi\nthere\n". A null or empty list gives an empty string.
     */
    public static String convert(List<String> field) {
        if (field == null || field.size() == 0) return "";
        StringBuilder b = new StringBuilder();
        for (String str : field) {
            if (!TextUtils.isEmpty(str)) b.append(str).append("\n");
        }
        return b.toString();
    }


    @Override
    public String toString() {
        return "RecognizedPictureDTO{" +
                "translatedData=" + translatedData + ", sourceData=" + sourceData +
                ", result=" + getResult() + ", errMessage='" + getErrMessage() + '\'' +
                '}';
    }
}
