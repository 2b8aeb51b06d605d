/*
 * Immutable translation request carrying source and target language strings, a list of texts, a
 * transliteration flag and a uuid, extending ApiBaseReq. The language fields and text list are
 * serialized under the JSON keys from, to and text, while enableTransliteration and uuid keep
 * their field names. The extra constructor lets callers leave the flag out, defaulting it to
 * false.
 */
package com.ralbelix.translator.data.network.entity;

import java.util.List;

import unnamed.Helpers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ApiTranslateReq extends ApiBaseReq {
        public static final int $stable = 8;

        @SerializedName("from")
        private final String langFrom;

        @SerializedName("to")
        private final String langTo;

        private final boolean enableTransliteration;

        @SerializedName("text")
        private final List<String> textList;

        private final String uuid;

        /**
         * The constructor takes textList before the flag, with uuid last. langFrom may be null
         * because hashCode checks it, but uuid must not be null.
         */
        public ApiTranslateReq(String langFrom, String langTo, List<String> textList, boolean enableTransliteration, String uuid) {
                this.langFrom = langFrom;
                this.langTo = langTo;
                this.textList = textList;
                this.enableTransliteration = enableTransliteration;
                this.uuid = uuid;
        }

        @Override
        public final boolean equals(Object obj) {
                if (this == obj) {
                        return true;
                }
                if (!(obj instanceof ApiTranslateReq)) {
                        return false;
                }
                ApiTranslateReq apiTranslateReq = (ApiTranslateReq) obj;
                if (!Intrinsics.areEqual(this.langFrom, apiTranslateReq.langFrom)) {
                        return false;
                }
                if (!Intrinsics.areEqual(this.langTo, apiTranslateReq.langTo)) {
                        return false;
                }
                if (!Intrinsics.areEqual(this.textList, apiTranslateReq.textList)) {
                        return false;
                }
                // The boolean is compared with != directly, while the other fields use null-safe
                // equality.
                if (this.enableTransliteration != apiTranslateReq.enableTransliteration) {
                        return false;
                }
                return Intrinsics.areEqual(this.uuid, apiTranslateReq.uuid);
        }

        @Override
        public final int hashCode() {
                String langFrom = this.langFrom;
                int flagHash;
                int hashCode = (langFrom == null ? 0 : langFrom.hashCode()) * 31;
                int listHash = Helpers.accumulateHash(Helpers.accumulateHash(this.langTo, hashCode, 31), 31, this.textList);
                // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the
                // flag hashes as a Boolean would.
                if (this.enableTransliteration) {
                        flagHash = 1231;
                } else {
                        flagHash = 1237;
                }
                // The flag is added before the final *31, and uuid's hash is added last. For
                // example, if the chained value were 0 with the flag on, the result is uuid's hash
                // plus 1231*31 = 38161. uuid is dereferenced, so it must be non-null.
                return this.uuid.hashCode() + ((listHash + flagHash) * 31);
        }

        @Override
        public final String toString() {
                String langFrom = this.langFrom;
                String langTo = this.langTo;
                List<String> textList = this.textList;
                boolean enableTransliteration = this.enableTransliteration;
                String uuid = this.uuid;
                StringBuilder builder = Helpers.newBuilder("ApiTranslateReq(langFrom=", langFrom, ", langTo=", langTo, ", textList=");
                builder.append(textList);
                builder.append(", enableTransliteration=");
                builder.append(enableTransliteration);
                builder.append(", uuid=");
                return Helpers.appendAndBuild(builder, uuid, ")");
        }

        // Bit 8 of the mask selects the default (false) for enableTransliteration.
        public ApiTranslateReq(String langFrom, String langTo, List textList, boolean enableTransliteration, String uuid, int mask, DefaultConstructorMarker marker) {
                // For example, mask 8 with true passed still stores false, while mask 0 keeps
                // true; no other mask bit is tested.
                this(langFrom, langTo, textList, (mask & 8) != 0 ? false : enableTransliteration, uuid);
        }
}
