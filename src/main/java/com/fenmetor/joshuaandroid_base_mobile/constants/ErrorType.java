/*
 * Lists error categories, each with a string from getApiName; MobileListenerService reports
 * wearable throwables as THROWABLE.
 */
package com.fenmetor.joshuaandroid_base_mobile.constants;

public enum ErrorType {
    EXCEPTION("exception"),
    VOXIMPLANT_EXCEPTION("voximplant exception"),
    THROWABLE("throwable"),
    WEB_SERVER("web_server"),
    LOGIC_ERROR("logic_error"),
    NO_NETWORK("no_network"),
    LOCAL_DB("local_db");

    private final String mApiName;

    ErrorType(String apiName) {
        mApiName = apiName;
    }

    public String getApiName() {
        return mApiName;
    }
}
