/*
 * Error categories for analytics error tracking, each holding a lowercase name that getApiName
 * returns.
 */
package com.fenmetor.joshuaandroid.constants.piwik;

public enum ErrorType {

    EXCEPTION("exception"),
    THROWABLE("throwable"),
    WEB_SERVER("web_server"),
    LOGIC_ERROR("logic_error"),
    NO_NETWORK("no_network"),
    LOCAL_DB("local_db");

    private final String mApiName;

    ErrorType(final String apiName) {
        mApiName = apiName;
    }

    public String getApiName() {
        return mApiName;
    }

}
