/*
 * Wraps a nullable ApiDocumentProgress as its result, and equals, hashCode and toString all
 * delegate to that object. Two wrappers are therefore equal when their inner data strings are
 * equal, or when both inner objects are null.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ApiDocumentProgressMessage {
        public static final int $stable = 0;

        private final ApiDocumentProgress result;

        public ApiDocumentProgressMessage(ApiDocumentProgress apiDocumentProgress) {
                this.result = apiDocumentProgress;
        }

        public final ApiDocumentProgress getResult() {
                return this.result;
        }

        @Override
        public final boolean equals(Object obj) {
                if (this == obj) {
                        return true;
                }
                if (!(obj instanceof ApiDocumentProgressMessage)) {
                        return false;
                }
                return Intrinsics.areEqual(this.result, ((ApiDocumentProgressMessage) obj).result);
        }

        @Override
        public final int hashCode() {
                ApiDocumentProgress apiDocumentProgress = this.result;
                if (apiDocumentProgress == null) {
                        return 0;
                }
                return apiDocumentProgress.hashCode();
        }

        @Override
        public final String toString() {
                // String concatenation calls the inner object's toString, or writes "null" when
                // result is null.
                return "ApiDocumentProgressMessage(result=" + this.result + ")";
        }
}
