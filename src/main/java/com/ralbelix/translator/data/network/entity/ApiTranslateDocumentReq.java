/*
 * Immutable request body that sends a file as a Base64 string together with uuid, from, to and
 * extension strings, extending ApiBaseReq. The encoded file is serialized under the JSON key
 * image, while the other fields keep their own names as keys. equals compares all five fields in
 * order and stops at the first mismatch.
 */
package com.ralbelix.translator.data.network.entity;

import unnamed.Helpers;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ApiTranslateDocumentReq extends ApiBaseReq {
        public static final int $stable = 0;

        private final String extension;

        @SerializedName("image")
        private final String fileBase64;

        private final String from;

        private final String to;

        private final String uuid;

        /**
         * The constructor order is uuid, file, from, to, extension, which differs from the field
         * declaration order, so positional callers must follow the constructor.
         */
        public ApiTranslateDocumentReq(String uuid, String fileBase64, String from, String to, String extension) {
                this.uuid = uuid;
                this.fileBase64 = fileBase64;
                this.from = from;
                this.to = to;
                this.extension = extension;
        }

        @Override
        public final boolean equals(Object obj) {
                if (this == obj) {
                        return true;
                }
                if (!(obj instanceof ApiTranslateDocumentReq)) {
                        return false;
                }
                ApiTranslateDocumentReq apiTranslateDocumentReq = (ApiTranslateDocumentReq) obj;
                if (!Intrinsics.areEqual(this.uuid, apiTranslateDocumentReq.uuid)) {
                        return false;
                }
                if (!Intrinsics.areEqual(this.fileBase64, apiTranslateDocumentReq.fileBase64)) {
                        return false;
                }
                if (!Intrinsics.areEqual(this.from, apiTranslateDocumentReq.from)) {
                        return false;
                }
                if (!Intrinsics.areEqual(this.to, apiTranslateDocumentReq.to)) {
                        return false;
                }
                return Intrinsics.areEqual(this.extension, apiTranslateDocumentReq.extension);
        }

        @Override
        public final int hashCode() {
                // The hash starts from uuid*31 and feeds fileBase64, from and to through nested
                // Helpers.accumulateHash calls before adding extension's hash. uuid and extension
                // are dereferenced directly and must be non-null. Hashing the encoded file for the
                // first time costs time in proportion to its length.
                return this.extension.hashCode() + Helpers.accumulateHash(this.to, Helpers.accumulateHash(this.from, Helpers.accumulateHash(this.fileBase64, this.uuid.hashCode() * 31, 31), 31), 31);
        }

        @Override
        public final String toString() {
                String uuid = this.uuid;
                String fileBase64 = this.fileBase64;
                String from = this.from;
                String to = this.to;
                String extension = this.extension;
                StringBuilder builder = Helpers.newBuilder("ApiTranslateDocumentReq(uuid=", uuid, ", fileBase64=", fileBase64, ", from=");
                Helpers.appendAll(builder, from, ", to=", to, ", extension=");
                return Helpers.appendAndBuild(builder, extension, ")");
        }
}
