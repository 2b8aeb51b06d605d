package org.matomo.sdk.extra;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * STAND-IN for the Matomo SDK's custom variables (see org.matomo.sdk.Matomo): numbered slots of
 * name and value, in the JSON form Matomo's "_cvar" parameter takes.
 */
public class CustomVariables {
    private final JSONObject mVariables = new JSONObject();

    public CustomVariables put(int index, String name, String value) {
        try {
            mVariables.put(String.valueOf(index), new JSONArray().put(name).put(value));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return mVariables.toString();
    }
}
