/*
 * Holds one usage example pair, a source text and its translation, and maps it to
 * TranslateExamples.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateExamples;

import io.reactivex.functions.Function;

public class TranslateExamplesDTO {

    @Expose
    @SerializedName("fromText")
    public String fromText;
    @Expose
    @SerializedName("toText")
    public String toText;

    /**
     * Replaces a missing fromText or toText with an empty string, so a pair with only toText
     * "Hola" maps to ("", "Hola").
     */
    public static Function<TranslateExamplesDTO, TranslateExamples> MAP = translateExamplesDTO ->
            TranslateExamples.builder()
                    .fromText(translateExamplesDTO.fromText == null ? "" : translateExamplesDTO.fromText)
                    .toText(translateExamplesDTO.toText == null ? "" : translateExamplesDTO.toText)
                    .build();

}
