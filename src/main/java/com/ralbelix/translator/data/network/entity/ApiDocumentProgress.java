/*
 * Immutable holder for one nullable data string. equals and hashCode both go by that string alone,
 * so two instances with equal or both-null data are interchangeable in sets and maps.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Helpers;

public final class ApiDocumentProgress {
    public static final int $stable = 0;

    private final String data;

    @Override // java.lang.Object
    public final String toString() {
        return Helpers.wrap("ApiDocumentProgress(data=", this.data, ")");
    }

    public ApiDocumentProgress(String data) {
        this.data = data;
    }

    public final String getData() {
        return this.data;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiDocumentProgress)) {
            return false;
        }
        return Intrinsics.areEqual(this.data, ((ApiDocumentProgress) obj).data);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Null must give 0 here so that hashing agrees with equals, which counts two null data
        // values as equal.
        String data = this.data;
        if (data == null) {
            return 0;
        }
        return data.hashCode();
    }
}
