package com.ralbelix.translator.data.network.entity;

import unnamed.BuilderHelpers;
import unnamed.DefaultArgsMarker;
import unnamed.EqualityHelper;
import unnamed.Helpers;

/**
 * Registration request body. It has the same fields and defaulting as ApiLogInReq.
 */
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
        if (!EqualityHelper.areEqual(this.email, apiRegisterReq.email)) {
            return false;
        }
        if (!EqualityHelper.areEqual(this.password, apiRegisterReq.password)) {
            return false;
        }
        if (!EqualityHelper.areEqual(this.role, apiRegisterReq.role)) {
            return false;
        }
        return EqualityHelper.areEqual(this.uuid, apiRegisterReq.uuid);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // email and uuid must be non-null or this throws. Fields fold in the order email,
        // password, role, uuid.
        return this.uuid.hashCode() + Helpers.accumulateHash(this.role, Helpers.accumulateHash(this.password, this.email.hashCode() * 31, 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        String email = this.email;
        String password = this.password;
        return BuilderHelpers.newBuilder("ApiRegisterReq(email=", email, ", password=", password, ", role=").append(this.role)
                .append(", uuid=").append(this.uuid).append(")").toString();
    }

    // Bit 4 of the mask selects the default role.
    public ApiRegisterReq(String email, String password, String role, String uuid, int mask, DefaultArgsMarker marker) {
        // Bit 4 of the mask swaps in "preCustomer". Other bits leave the passed values untouched.
        this(email, password, (mask & 4) != 0 ? "preCustomer" : role, uuid);
    }
}
