package com.fenmetor.joshuaandroid.core.common.uuid;

import android.content.Context;

import com.fenmetor.joshuaandroid.utils.IdentityUtils;

import javax.inject.Inject;

/**
 * Gives the install's user id, the same one {@link IdentityUtils#getUuid(Context)} returns, to
 * classes that take it as a dependency.
 */
public class UuidProvider {

    private final Context mContext;

    @Inject
    public UuidProvider(Context context) {
        // Keeps the application context when there is one, so holding this provider does not keep
        // an activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getUuid() {
        return IdentityUtils.getUuid(mContext);
    }
}
