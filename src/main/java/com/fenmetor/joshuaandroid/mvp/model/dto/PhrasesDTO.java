package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;

import java.util.List;

/**
 * A plain holder with no Gson annotations; categories are set in code, not parsed.
 */
public class PhrasesDTO {

    private List<PhraseCategory> mCategories;

    public void setCategories(List<PhraseCategory> categories) {
        mCategories = categories;
    }

    public List<PhraseCategory> getCategories() {
        return mCategories;
    }

}
