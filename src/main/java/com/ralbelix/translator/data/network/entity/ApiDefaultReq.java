/*
 * Minimal request body carrying only a uuid, non-null by constructor check, plus the inherited
 * platform field.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Helpers;

public final class ApiDefaultReq extends ApiBaseReq {
    public static final int $stable = 0;
    private final String uuid;

    public ApiDefaultReq(String uuid) {
        uuid.getClass();
        this.uuid = uuid;
    }

    @Override
    public final String toString() {
        return Helpers.wrap("ApiDefaultReq(uuid=", this.uuid, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiDefaultReq)) {
            return false;
        }
        ApiDefaultReq req = (ApiDefaultReq)obj;
        return Intrinsics.areEqual(this.uuid, req.uuid);
    }

    @Override
    public final int hashCode() {
        // Hash equals the uuid's hash, so two requests with the same uuid are equal and hash
        // alike.
        return this.uuid.hashCode();
    }
}
