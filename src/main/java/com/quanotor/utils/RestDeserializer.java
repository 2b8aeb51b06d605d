/*
 * Unwraps a JSON response before binding it: deserialize steps into one named member, or down a
 * chain of nested members, then maps what it reaches onto the stored class with a new Gson. The
 * constructor picks the path: a key means one lookup, while the array constructor leaves the key
 * null so the embedKeys are walked in order.
 */
package com.quanotor.utils;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class RestDeserializer<T> implements JsonDeserializer<T> {

    private final Class<T> mClass;
    private String mKey;
    private String[] embedKeys;
    private final String MODEL = "model"; //default key name

    public RestDeserializer(Class<T> c) {
        mClass = c;
        mKey = MODEL;
    }

    public RestDeserializer(Class<T> c, String key) {
        mClass = c;

        mKey = key;
    }

    /**
     * for most deep JsonObject<br>
     * format like this: {aa => { mm=>{ nn=>{bb=>{},cc=>{}}}}}
     */
    public RestDeserializer(Class<T> c, String[] embedKey) {

        mClass = c;

        if (embedKey == null || embedKey.length == 0) throw new RuntimeException("illegal parameters");

        embedKeys = embedKey;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        if (mKey == null) {
            // Keys {aa, mm} turn {aa:{mm:{x:1}}} into {x:1}.
            for (String key : embedKeys) {
                json = json.getAsJsonObject().get(key);
            }
        } else
            json = json.getAsJsonObject().get(mKey);

        return new Gson().fromJson(json, mClass);
    }


}
