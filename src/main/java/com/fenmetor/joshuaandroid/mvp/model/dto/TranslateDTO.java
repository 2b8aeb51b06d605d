/*
 * Holds a translation answer. The inherited result is an array of translated strings. Alongside it
 * sit the target transliterations, the translator name and link, and the source language code from
 * the "from" key.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class TranslateDTO extends BaseDTO<String[]> {
    @Expose
    @SerializedName("targetTransliteration")
    private String[] taransliteration;
    @Expose
    @SerializedName("translator")
    private String translator;
    @Expose
    @SerializedName("from")
    private String fromLangCode;
    @Expose
    @SerializedName("translatorLink")
    private String translatorLink;

    public String getFromLangCode() {
        return fromLangCode;
    }

    /**
     * Returns the field itself, so a caller that changes the array changes this DTO too.
     */
    public String[] getTaransliterationArray() {
        return taransliteration;
    }

    public String getTranslator() {
        return translator;
    }

    public String getTranslatorLink() {
        return translatorLink;
    }

    /**
     * Uses Arrays.toString for both arrays, since plain concatenation would print only each
     * array's type and hash.
     */
    @Override
    public String toString() {
        return "TranslateDTO{" +
                "taransliteration=" + Arrays.toString(taransliteration) +
                ", translator='" + translator + '\'' +
                ", fromLangCode='" + fromLangCode + '\'' +
                ", translatorLink='" + translatorLink + '\'' +
                ", result=" + Arrays.toString(getResult()) +
                ", errMessage='" + getErrMessage() + '\'' +
                '}';
    }
}
