/*
 * Holds one noun or verb sense from a lexical lookup and maps it to a LexicalMeaning.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaning;

import io.reactivex.functions.Function;

public class LexicalNounDTO {
    @Expose
    @SerializedName("source")
    public String source;
    /**
     * Read from the "syn" key but passed on as the translation.
     */
    @Expose
    @SerializedName("syn")
    public String translated;
    @Expose
    @SerializedName("hypernym")
    public String hypernym;
    @Expose
    @SerializedName("hyponym")
    public String hyponym;
    @Expose
    @SerializedName("meaning")
    public String meaning;

    /**
     * Replaces every null field with an empty string, so LexicalMeaning never receives null text.
     * For example, an entry holding only source "run" maps to source "run" and four empty strings.
     */
    public static Function<LexicalNounDTO, LexicalMeaning> MAP = from -> LexicalMeaning.builder()
            .translation(from.translated == null ? "" : from.translated)
            .hypernym(from.hypernym == null ? "" : from.hypernym)
            .hyponym(from.hyponym == null ? "" : from.hyponym)
            .meaning(from.meaning == null ? "" : from.meaning)
            .source(from.source == null ? "" : from.source)
            .build();
}
