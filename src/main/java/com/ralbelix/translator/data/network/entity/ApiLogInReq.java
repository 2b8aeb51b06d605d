/*
 * Immutable request body carrying email, password, role and uuid strings, built on ApiBaseReq.
 * equals compares all four fields in declaration order with null-safe comparison and stops at the
 * first mismatch. The extra constructor lets callers omit role, which then becomes "preCustomer".
 */
package com.ralbelix.translator.data.network.entity;

import unnamed.Helpers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApiLogInReq extends ApiBaseReq {
        public static final int $stable = 0;

        private final String email;

        private final String password;

        private final String role;

        private final String uuid;

        public ApiLogInReq(String email, String password, String role, String uuid) {
                this.email = email;
                this.password = password;
                this.role = role;
                this.uuid = uuid;
        }

        @Override
        public final boolean equals(Object obj) {
                if (this == obj) {
                        return true;
                }
                if (!(obj instanceof ApiLogInReq)) {
                        return false;
                }
                ApiLogInReq loginReq = (ApiLogInReq) obj;
                if (!Intrinsics.areEqual(this.email, loginReq.email)) {
                        return false;
                }
                if (!Intrinsics.areEqual(this.password, loginReq.password)) {
                        return false;
                }
                if (!Intrinsics.areEqual(this.role, loginReq.role)) {
                        return false;
                }
                return Intrinsics.areEqual(this.uuid, loginReq.uuid);
        }

        @Override
        public final int hashCode() {
                // email and uuid are dereferenced directly, so hashCode requires both to be
                // non-null. password and role go through Helpers.accumulateHash with multiplier
                // 31, chained so that each result feeds the next call.
                int hashCode = this.email.hashCode() * 31;
                int hashCode2 = Helpers.accumulateHash(this.password, hashCode, 31);
                int hashCode3 = Helpers.accumulateHash(this.role, hashCode2, 31);
                return this.uuid.hashCode() + hashCode3;
        }

        @Override
        public final String toString() {
                String email = this.email;
                String password = this.password;
                String role = this.role;
                String uuid = this.uuid;
                // The builder returned from Helpers.newBuilder then receives role, the uuid label,
                // uuid and a closing parenthesis, in that order.
                StringBuilder builder = Helpers.newBuilder("ApiLogInReq(email=", email, ", password=", password, ", role=");
                builder.append(role);
                builder.append(", uuid=");
                builder.append(uuid);
                builder.append(")");
                return builder.toString();
        }

        // Bit 4 of the mask selects the default role.
        public ApiLogInReq(String email, String password, String role, String uuid, int mask, DefaultConstructorMarker marker) {
                // For example, mask 4 with role "admin" still yields "preCustomer", while mask 0
                // keeps "admin"; no other bit of the mask is tested.
                this(email, password, (mask & 4) != 0 ? "preCustomer" : role, uuid);
        }
}
