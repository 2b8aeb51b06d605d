package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo;

import io.reactivex.Single;

/**
 * The server's clock: the current time corrected by the last known difference to it.
 */
public interface ActualTime {

    /**
     * This needs no request; it uses the stored difference.
     */
    long getTime();

    /**
     * This fetches the server time anew. getTime uses the new difference once this succeeds.
     */
    Single<Boolean> update();
}
