/*
 * Carries a lexical lookup result as Gson reads it: noun and verb entries grouped by part of
 * speech, a transcription, and usage examples. nouns(), verbs() and translateExamples() expose the
 * raw lists. MAP and MAP_TRANSLATE_EXAMPLES convert those lists into presenter objects. The
 * converted lists live in separate fields that are filled only through their setters, which this
 * class never calls itself.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.mvp.presenter.data.LexicalMeaning;
import com.fenmetor.joshuaandroid.mvp.presenter.data.TranslateExamples;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LexicalMeaningDTO {
    @Expose
    @SerializedName("partsOfSpeech")
    private PartsOfSpeechDTO partsOfSpeechDTO;
    @Expose
    @SerializedName("transcription")
    public String transcription;
    @Expose
    @SerializedName("examples")
    private List<TranslateExamplesDTO> translateExamplesDTO;

    /**
     * These fields carry no JSON annotations and stay null until their setters run.
     */
    private List<LexicalMeaning> nounMeanings;
    private List<LexicalMeaning> verbMeanings;

    /**
     * Maps each entry with LexicalNounDTO.MAP and collects the results into a Single. A null list
     * becomes an empty list, because fromIterable rejects a null source.
     */
    public static Function<List<LexicalNounDTO>, Single<List<LexicalMeaning>>> MAP = from ->
            Observable.fromIterable(from == null ? new ArrayList<>() : from)
            .map(LexicalNounDTO.MAP)
            .toList();


    private List<TranslateExamples> translateExamples;

    /**
     * Same shape as MAP; a null example list yields an empty list.
     */
    public static Function<List<TranslateExamplesDTO>, Single<List<TranslateExamples>>> MAP_TRANSLATE_EXAMPLES = from ->
            Observable.fromIterable(from == null ? new ArrayList<>() : from)
            .map(TranslateExamplesDTO.MAP)
            .toList();

    public List<LexicalMeaning> getNounMeanings() {
        return nounMeanings;
    }

    public List<TranslateExamples> getTranslateExamples() {
        return translateExamples;
    }

    public List<LexicalMeaning> getVerbMeanings() {
        return verbMeanings;
    }

    /**
     * Returns null both when the parts-of-speech block is absent and when it has no noun list; MAP
     * turns either into an empty list.
     */
    public List<LexicalNounDTO> nouns() {
        return partsOfSpeechDTO != null ? partsOfSpeechDTO.nouns : null;
    }

    public void setNounMeanings(List<LexicalMeaning> nounMeanings) {
        this.nounMeanings = nounMeanings;
    }

    public void setTranslateExamples(List<TranslateExamples> translateExamples) {
        this.translateExamples = translateExamples;
    }

    public void setVerbMeanings(List<LexicalMeaning> verbMeanings) {
        this.verbMeanings = verbMeanings;
    }

    public List<TranslateExamplesDTO> translateExamples() {
        return translateExamplesDTO;
    }

    /**
     * Like nouns(), returns null if the block or its verb list is missing.
     */
    public List<LexicalNounDTO> verbs() {
        return partsOfSpeechDTO != null ? partsOfSpeechDTO.verbs : null;
    }

}
