/*
 * Immutable request body with email, password, role and uuid strings, extending ApiBaseReq. Its
 * fields, equality and role default match ApiLogInReq, but the two are distinct types, so an
 * ApiRegisterReq never equals an ApiLogInReq holding the same values.
 */
package com.ralbelix.translator.data.network.entity;

import unnamed.Helpers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApiRegisterReq extends ApiBaseReq {
    public static final int $stable = 0;

    private final String email;

    private final String password;

    private final String role;

    private final String uuid;

    public ApiRegisterReq(String email, String password, String role, String uuid) {
        this.email = email;
        this.password = password;
        this.role = role;
        this.uuid = uuid;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiRegisterReq)) {
            return false;
        }
        ApiRegisterReq apiRegisterReq = (ApiRegisterReq) obj;
        if (!Intrinsics.areEqual(this.email, apiRegisterReq.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, apiRegisterReq.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.role, apiRegisterReq.role)) {
            return false;
        }
        return Intrinsics.areEqual(this.uuid, apiRegisterReq.uuid);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash chains email*31, then passes password and role through Helpers.accumulateHash,
        // then adds uuid's hash. email and uuid are dereferenced directly, so both must be
        // non-null.
        return this.uuid.hashCode() + Helpers.accumulateHash(this.role, Helpers.accumulateHash(this.password, this.email.hashCode() * 31, 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        String email = this.email;
        String password = this.password;
        return Helpers.newBuilder("ApiRegisterReq(email=", email, ", password=", password, ", role=").append(this.role)
                .append(", uuid=").append(this.uuid).append(")").toString();
    }

    // Bit 4 of the mask selects the default role.
    public ApiRegisterReq(String email, String password, String role, String uuid, int mask, DefaultConstructorMarker marker) {
        // Passing mask 4 replaces any given role with "preCustomer", while mask 0 keeps the
        // caller's role.
        this(email, password, (mask & 4) != 0 ? "preCustomer" : role, uuid);
    }
}
