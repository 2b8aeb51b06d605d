package org.matomo.sdk;

/**
 * STAND-IN for the Matomo SDK's tracker builder (see Matomo): the server's address and the site id.
 */
public class TrackerBuilder {
    private final String mApiUrl;
    private final int mSiteId;

    private TrackerBuilder(String apiUrl, int siteId) {
        mApiUrl = apiUrl;
        mSiteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    public Tracker build(Matomo matomo) {
        // The Matomo instance is ignored here.
        return new Tracker(mApiUrl, mSiteId);
    }
}
