/*
 * Holds the verb and noun entry lists of a lexical lookup; either list stays null when its key is
 * absent from the JSON.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartsOfSpeechDTO {
    @Expose
    @SerializedName("verb")
    public List<LexicalNounDTO> verbs;
    @Expose
    @SerializedName("noun")
    public List<LexicalNounDTO> nouns;
}
