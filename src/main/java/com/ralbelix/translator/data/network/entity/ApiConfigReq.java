/*
 * Request body with an app key and uuid, both checked non-null in the constructor.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ApiConfigReq extends ApiBaseReq {
    public static final int $stable = 0;
    private final String appKey;
    private final String uuid;

    public ApiConfigReq(String appKey, String uuid) {
        // Each getClass() throws NullPointerException for a null argument, so hashCode can call
        // hashCode on both fields without a null check.
        appKey.getClass();
        uuid.getClass();
        this.appKey = appKey;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiConfigReq)) {
            return false;
        }
        ApiConfigReq req = (ApiConfigReq)obj;
        return Intrinsics.areEqual(this.appKey, req.appKey) && Intrinsics.areEqual(this.uuid, req.uuid);
    }

    @Override
    public final int hashCode() {
        // uuid hash plus 31 times the appKey hash; appKey "a" and uuid "b" give 97 * 31 + 98 =
        // 3105.
        return this.uuid.hashCode() + (this.appKey.hashCode() * 0x1F);
    }

    @Override
    public final String toString() {
        return "ApiConfigReq(appKey=" + this.appKey + ", uuid=" + this.uuid + ")";
    }
}
