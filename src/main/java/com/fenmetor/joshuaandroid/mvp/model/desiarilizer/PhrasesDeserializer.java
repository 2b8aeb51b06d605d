/*
 * Turns the phrasebook JSON response into a PhrasesDTO of categories. Each category holds its
 * localized names and its words, and each word holds its localized names. deserialize finds
 * result.categories and passes it to parseJsonCategories, which walks categories, then words, then
 * name objects, filling an output list supplied by the caller. Names arrive as objects keyed by
 * language code, and every key becomes one name row tied to the enclosing category or word id.
 */
package com.fenmetor.joshuaandroid.mvp.model.desiarilizer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategory;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseCategoryName;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWord;
import com.fenmetor.joshuaandroid.mvp.model.db.model.phrases.PhraseWordName;
import com.fenmetor.joshuaandroid.mvp.model.dto.PhrasesDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhrasesDeserializer implements JsonDeserializer<PhrasesDTO> {


    /**
     * Each category object must carry categoryId, categoryNames and words, and each word must
     * carry wordId and wordNames; an absent key makes get return null, and the following getAs
     * call then throws. A word-name element {"en":"Hello","fr":"Bonjour"} yields two
     * PhraseWordName rows with codes en and fr, both pointing at the current wordId.
     */
    private void parseJsonCategories(JsonArray jsonCategories,
                                     List<PhraseCategory> categoriesList) {
        // A null array leaves the caller's list untouched.
        if (jsonCategories == null) return;
        for (int i = 0; i < jsonCategories.size(); i++) {
            long categoryId = jsonCategories.get(i).getAsJsonObject().get("categoryId")
                    .getAsLong();

            JsonArray jsonCategoryNames = jsonCategories.get(i).getAsJsonObject().get("categoryNames")
                    .getAsJsonArray();
            List<PhraseCategoryName> categoryNames = new ArrayList<>();

            for (int j = 0; j < jsonCategoryNames.size(); j++) {
                JsonObject jsonCategoryNameOb = jsonCategoryNames.get(j).getAsJsonObject().getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : jsonCategoryNameOb.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue().getAsString();
                    categoryNames.add(PhraseCategoryName.builder()
                            .categoryId(categoryId)
                            .code(key)
                            .name(value)
                            .build());
                }
            }

            JsonArray jsonWords = jsonCategories.get(i).getAsJsonObject().get("words")
                    .getAsJsonArray();
            List<PhraseWord> words = new ArrayList<>();

            for (int j = 0; j < jsonWords.size(); j++) {

                long wordId = jsonWords.get(j).getAsJsonObject().get("wordId")
                        .getAsLong();

                JsonArray jsonWordNames = jsonWords.get(j).getAsJsonObject().get("wordNames")
                        .getAsJsonArray();
                List<PhraseWordName> wordNames = new ArrayList<>();

                for (int k = 0; k < jsonWordNames.size(); k++) {

                    JsonObject jsonWordNameOb = jsonWordNames.get(k).getAsJsonObject().getAsJsonObject();

                    for (Map.Entry<String, JsonElement> entry : jsonWordNameOb.entrySet()) {
                       String key = entry.getKey();
                        String value = entry.getValue().getAsString();
                        wordNames.add(PhraseWordName.builder()
                                .wordId(wordId)
                                .code(key)
                                .name(value)
                                .build());
                    }
                }

                // Only id, category id and names are set, so word, translation and favorite stay
                // null on parsed words.
                words.add(PhraseWord.builder()
                        .id(wordId)
                        .categoryId(categoryId)
                        .phraseWordNames(wordNames)
                        .build());
            }

            categoriesList.add(PhraseCategory.builder()
                    .id(categoryId)
                    .phraseCategoryNames(categoryNames)
                    .phraseCategoryWords(words)
                    .build());


        }

    }


    @Override
    public PhrasesDTO deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();

        ArrayList<PhraseCategory> categoriesList = new ArrayList<>();

        PhrasesDTO body = new PhrasesDTO();

        if (jsonObject != null) {
            JsonArray jsonCategories = jsonObject
                    .get("result")
                    .getAsJsonObject()
                    .get("categories")
                    .getAsJsonArray();

            // When categories resolves to null, the response's err text becomes the exception
            // message.
            if (jsonCategories == null)
                throw new  JsonParseException(jsonObject.get("err").getAsString());

            parseJsonCategories(jsonCategories, categoriesList);

        }
        // The body receives a list even when nothing was parsed, in which case the list is empty.
        body.setCategories(categoriesList);

        return body;
    }
}
