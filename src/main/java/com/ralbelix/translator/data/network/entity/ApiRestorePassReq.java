/*
 * Immutable request body holding an email and a uuid, extending ApiBaseReq, with value equality
 * over both strings.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ApiRestorePassReq extends ApiBaseReq {
    public static final int $stable = 0;

    private final String email;

    private final String uuid;

    public ApiRestorePassReq(String email, String uuid) {
        this.email = email;
        this.uuid = uuid;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiRestorePassReq)) {
            return false;
        }
        ApiRestorePassReq apiRestorePassReq = (ApiRestorePassReq) obj;
        // uuid is compared only once the emails match, so a differing email returns false without
        // looking at uuid.
        if (Intrinsics.areEqual(this.email, apiRestorePassReq.email)) {
            return Intrinsics.areEqual(this.uuid, apiRestorePassReq.uuid);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Both fields are dereferenced, so hashCode needs non-null email and uuid; email "a" (97)
        // and uuid "b" (98) give 98 + 97*31 = 3105.
        return this.uuid.hashCode() + (this.email.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ApiRestorePassReq(email=" + this.email + ", uuid=" + this.uuid + ")";
    }
}
