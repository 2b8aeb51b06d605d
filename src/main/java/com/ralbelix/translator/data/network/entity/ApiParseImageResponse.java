/*
 * Immutable response parsed from JSON with four optional fields: an err string, a string read from
 * key result, and two string lists read from sourceData and translatedData. Because the Java names
 * differ from the JSON keys, renaming a Java field keeps the mapping, while editing an annotation
 * changes which key is read. equals and hashCode accept null in every field.
 */
package com.ralbelix.translator.data.network.entity;

import java.util.List;

import unnamed.Helpers;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ApiParseImageResponse {
        public static final int $stable = 8;

        @SerializedName("err")
        private final String err;

        @SerializedName("result")
        private final String overlayPath;

        @SerializedName("sourceData")
        private final List<String> sourceLines;

        @SerializedName("translatedData")
        private final List<String> translatedLines;

        public ApiParseImageResponse(String err, String overlayPath, List<String> sourceLines, List<String> translatedLines) {
                this.err = err;
                this.overlayPath = overlayPath;
                this.sourceLines = sourceLines;
                this.translatedLines = translatedLines;
        }

        @Override
        public final boolean equals(Object obj) {
                if (this == obj) {
                        return true;
                }
                if (!(obj instanceof ApiParseImageResponse)) {
                        return false;
                }
                // Fields are compared in declaration order, returning false at the first mismatch;
                // the two lists compare element by element in order.
                ApiParseImageResponse apiParseImageResponse = (ApiParseImageResponse) obj;
                if (!Intrinsics.areEqual(this.err, apiParseImageResponse.err)) {
                        return false;
                }
                if (!Intrinsics.areEqual(this.overlayPath, apiParseImageResponse.overlayPath)) {
                        return false;
                }
                if (!Intrinsics.areEqual(this.sourceLines, apiParseImageResponse.sourceLines)) {
                        return false;
                }
                return Intrinsics.areEqual(this.translatedLines, apiParseImageResponse.translatedLines);
        }

        public final String getErr() {
                return this.err;
        }

        public final String getOverlayPath() {
                return this.overlayPath;
        }

        public final List<String> getSourceLines() {
                return this.sourceLines;
        }

        public final List<String> getTranslatedLines() {
                return this.translatedLines;
        }

        @Override
        public final int hashCode() {
                String err = this.err;
                int translatedHash = 0;
                // The four fields fold as ((err*31 + overlayPath)*31 + sourceLines)*31 +
                // translatedLines, with null as 0. When all four are null the result is 0, and
                // with only err "a" (97) it is 97*31*31*31 = 2889727.
                int hashCode = (err == null ? 0 : err.hashCode()) * 31;
                String overlayPath = this.overlayPath;
                int hashCode2 = (hashCode + (overlayPath == null ? 0 : overlayPath.hashCode())) * 31;
                List<String> sourceLines = this.sourceLines;
                int hashCode3 = (hashCode2 + (sourceLines == null ? 0 : sourceLines.hashCode())) * 31;
                List<String> translatedLines = this.translatedLines;
                if (translatedLines != null) {
                        translatedHash = translatedLines.hashCode();
                }
                return hashCode3 + translatedHash;
        }

        @Override
        public final String toString() {
                String err = this.err;
                String overlayPath = this.overlayPath;
                List<String> sourceLines = this.sourceLines;
                List<String> translatedLines = this.translatedLines;
                // The two lists go through StringBuilder.append, which prints each list's own
                // toString, or "null" when a list is null.
                StringBuilder builder = Helpers.newBuilder("ApiParseImageResponse(err=", err, ", overlayPath=", overlayPath, ", sourceLines=");
                builder.append(sourceLines);
                builder.append(", translatedLines=");
                builder.append(translatedLines);
                builder.append(")");
                return builder.toString();
        }
}
