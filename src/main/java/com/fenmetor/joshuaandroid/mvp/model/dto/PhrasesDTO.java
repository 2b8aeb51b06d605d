package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;
import com.fenmetor.joshuaandroid.mvp.model.desiarilizer.PhrasesDeserializer;
import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * The phrases call's answer; PhrasesDeserializer reads it (named here, so any Gson, Retrofit's
 * too, uses it) and sets the categories.
 */
@JsonAdapter(PhrasesDeserializer.class)
public class PhrasesDTO {

    private List<PhraseCategory> mCategories;

    public void setCategories(List<PhraseCategory> categories) {
        mCategories = categories;
    }

    public List<PhraseCategory> getCategories() {
        return mCategories;
    }

}
