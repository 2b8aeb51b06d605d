/*
 * Immutable holder for a single nullable result string with value equality. Two instances are
 * equal when their result strings are equal or both null, and hashCode follows the same rule, so
 * instances can serve as map or set keys.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Helpers;

public final class ApiDocumentFinalMessage {
    public static final int $stable = 0;

    private final String result;

    @Override // java.lang.Object
    public final String toString() {
        return Helpers.wrap("ApiDocumentFinalMessage(result=", this.result, ")");
    }

    public ApiDocumentFinalMessage(String result) {
        this.result = result;
    }

    public final String getResult() {
        return this.result;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiDocumentFinalMessage)) {
            return false;
        }
        return Intrinsics.areEqual(this.result, ((ApiDocumentFinalMessage) obj).result);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A null result hashes to 0, which agrees with equals treating two null results as equal.
        String result = this.result;
        if (result == null) {
            return 0;
        }
        return result.hashCode();
    }
}
