package org.matomo.sdk;

import android.util.Log;

import org.matomo.sdk.dispatcher.DispatchMode;

import java.util.Map;

/**
 * STAND-IN for the Matomo SDK's tracker (see Matomo). An analytics service is not rebuilt here:
 * each hit gets the site and the user id and is written to the app log under the tag "Matomo";
 * nothing is queued or sent to the server.
 */
public class Tracker {
    private static final String TAG = "Matomo";
    private final String mApiUrl;
    private final int mSiteId;
    private String mUserId;

    Tracker(String apiUrl, int siteId) {
        mApiUrl = apiUrl;
        mSiteId = siteId;
    }

    /**
     * Ignored here; Matomo's tracker sends its queued hits at this interval.
     */
    public void setDispatchInterval(long dispatchInterval) {
    }

    public void setDispatchMode(DispatchMode dispatchMode) {
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void track(Map<String, String> hit) {
        hit.put("idsite", String.valueOf(mSiteId));
        if (mUserId != null) hit.put("uid", mUserId);
        Log.i(TAG, "hit for " + mApiUrl + ": " + hit);
    }
}
