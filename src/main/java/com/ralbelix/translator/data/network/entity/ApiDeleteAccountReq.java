/*
 * Request body for account deletion with uuid, description, email and reason, all required
 * non-null. A second constructor substitutes a fixed reason when a mask bit is set, then delegates
 * to the first, so its null checks still apply.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Helpers;

public final class ApiDeleteAccountReq extends ApiBaseReq {
    public static final int $stable = 0;
    private final String uuid;

    private final String deleteDescription;

    private final String email;

    private final String deleteReason;

    public ApiDeleteAccountReq(String uuid, String deleteDescription, String email, String deleteReason) {
        // Null arguments throw NullPointerException here, before any field is assigned.
        uuid.getClass();
        deleteDescription.getClass();
        email.getClass();
        deleteReason.getClass();
        this.uuid = uuid;
        this.deleteDescription = deleteDescription;
        this.email = email;
        this.deleteReason = deleteReason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiDeleteAccountReq)) {
            return false;
        }
        ApiDeleteAccountReq req = (ApiDeleteAccountReq)obj;
        return Intrinsics.areEqual(this.uuid, req.uuid) && Intrinsics.areEqual(this.deleteDescription, req.deleteDescription) && Intrinsics.areEqual(this.email, req.email) && Intrinsics.areEqual(this.deleteReason, req.deleteReason);
    }

    @Override
    public final int hashCode() {
        // Seeds with uuid.hashCode() * 31, folds deleteDescription then email through
        // Helpers.accumulateHash with multiplier 31, and adds deleteReason.hashCode() last.
        return this.deleteReason.hashCode() + (Helpers.accumulateHash(this.email, Helpers.accumulateHash(this.deleteDescription, (this.uuid.hashCode() * 0x1F), 0x1F), 0x1F));
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("ApiDeleteAccountReq(uuid=").append(this.uuid).append(", deleteDescription=").append(this.deleteDescription).append(", email=").append(this.email).append(", deleteReason=");
        stringBuilder2.append(this.deleteReason).append(")");
        return stringBuilder2.toString();
    }

    // Bit 8 of the mask selects the default delete reason
    public ApiDeleteAccountReq(String uuid, String deleteDescription, String email, String deleteReason, int mask, DefaultConstructorMarker marker) {
        // Only the value 8 is tested: mask 8 replaces any passed reason, even null, with "User
        // Request", while mask 0 keeps the passed reason, which must then be non-null; the marker
        // argument is not read.
        this(uuid, deleteDescription, email, (mask & 8) != 0 ? "User Request" : deleteReason);
    }
}
