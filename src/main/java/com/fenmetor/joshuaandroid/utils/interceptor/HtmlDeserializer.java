/*
 * Turns a JSON element holding a plain string into an HtmlDTO whose html is that string, so a
 * response body such as "<p>Hi</p>" becomes an object. Gson's getAsString rejects JSON objects, so
 * the element must be a primitive.
 */
package com.fenmetor.joshuaandroid.utils.interceptor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fenmetor.joshuaandroid.mvp.model.dto.HtmlDTO;

import java.lang.reflect.Type;

/**
 * {@link com.google.gson.Gson} deserializer for html results
 */
public class HtmlDeserializer implements JsonDeserializer<HtmlDTO> {

    @Override
    public HtmlDTO deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) throws JsonParseException {

        HtmlDTO htmlDTO = new HtmlDTO();
        htmlDTO.setHtml(json.getAsString());

        return htmlDTO;

    }

}
