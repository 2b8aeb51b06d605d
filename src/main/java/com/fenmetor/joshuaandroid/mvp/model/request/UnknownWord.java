/*
 * One entry of UnknownWordsBody's list: a word and a target language code, sent as word and to.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnknownWord implements Serializable {
    /**
     * Fixed at 0, so Java serialization does not reject a changed field layout on account of the
     * class version.
     */
    private static final long serialVersionUID = 0L;

    @Expose
    @SerializedName("to")
    private String targetLangCode;
    @Expose
    @SerializedName("word")
    private String word;

    public UnknownWord(String targetLangCode, String word) {
        this.targetLangCode = targetLangCode;
        this.word = word;
    }
}
