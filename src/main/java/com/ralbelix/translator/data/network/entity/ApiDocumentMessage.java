/*
 * Immutable pair of nullable type and err strings with value-based equals and hashCode. equals
 * checks type first and compares err only when the types match, treating two nulls as equal.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ApiDocumentMessage {
    public static final int $stable = 0;

    private final String err;

    private final String type;

    public ApiDocumentMessage(String type, String err) {
        this.type = type;
        this.err = err;
    }

    public final String getErr() {
        return this.err;
    }

    public final String getType() {
        return this.type;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiDocumentMessage)) {
            return false;
        }
        ApiDocumentMessage apiDocumentMessage = (ApiDocumentMessage) obj;
        if (!Intrinsics.areEqual(this.type, apiDocumentMessage.type)) {
            return false;
        }
        return Intrinsics.areEqual(this.err, apiDocumentMessage.err);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String type = this.type;
        // The fields combine as type*31 + err, with null counting as 0; for example type "a" (hash
        // 97) and err null give 97*31 = 3007.
        int hashCode = (type == null ? 0 : type.hashCode()) * 31;
        String err = this.err;
        return hashCode + (err != null ? err.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ApiDocumentMessage(type=" + this.type + ", err=" + this.err + ")";
    }
}
