/*
 * Request body for one favorite translation, with Gson keys set by the annotations plus the
 * inherited platform field. The constructor rejects null strings, and equals, hashCode and
 * toString cover the same six fields.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import unnamed.Helpers;

public final class ApiAddFavoriteReq extends ApiBaseReq {
    public static final int $stable = 0;
    /**
     * No SerializedName here, so its JSON key follows the field name under the Gson instance's
     * naming policy.
     */
    private final long time;
    @SerializedName(value="textFrom")
    private final String sourceText;
    @SerializedName(value="textTo")
    private final String translatedText;
    @SerializedName(value="languageFrom")
    private final String sourceLang;
    @SerializedName(value="languageTo")
    private final String targetLang;
    @SerializedName(value="uuid")
    private final String uuid;

    public ApiAddFavoriteReq(long time, String sourceText, String translatedText, String sourceLang, String targetLang, String uuid) {
        // Each getClass() throws NullPointerException on a null argument before any field is set,
        // so the string fields are never null afterwards.
        sourceText.getClass();
        translatedText.getClass();
        sourceLang.getClass();
        targetLang.getClass();
        uuid.getClass();
        this.time = time;
        this.sourceText = sourceText;
        this.translatedText = translatedText;
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
        this.uuid = uuid;
    }

    @Override
    public final int hashCode() {
        // Starts from Long.hashCode(time) * 31, folds sourceText, translatedText, sourceLang and
        // targetLang in that order through Helpers.accumulateHash with multiplier 31, then adds
        // uuid.hashCode(); for time 5 the seed is 155.
        return this.uuid.hashCode() + Helpers.accumulateHash(this.targetLang, Helpers.accumulateHash(this.sourceLang, Helpers.accumulateHash(this.translatedText, Helpers.accumulateHash(this.sourceText, (Long.hashCode(this.time) * 0x1F), 0x1F), 0x1F), 0x1F), 0x1F);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ApiAddFavoriteReq(time=");
        stringBuilder.append(this.time);
        stringBuilder.append(", sourceText=");
        stringBuilder.append(this.sourceText);
        stringBuilder.append(", translatedText=");
        stringBuilder.append(this.translatedText);
        stringBuilder.append(", sourceLang=");
        stringBuilder.append(this.sourceLang);
        Helpers.appendAll(stringBuilder, ", targetLang=", this.targetLang, ", uuid=", this.uuid);
        return stringBuilder.append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiAddFavoriteReq)) {
            return false;
        }
        ApiAddFavoriteReq req = (ApiAddFavoriteReq)obj;
        // Times compare by value and strings by Intrinsics.areEqual, over the same fields that
        // hashCode uses.
        return this.time == req.time && Intrinsics.areEqual(this.sourceText, req.sourceText) && Intrinsics.areEqual(this.translatedText, req.translatedText) && Intrinsics.areEqual(this.sourceLang, req.sourceLang) && Intrinsics.areEqual(this.targetLang, req.targetLang) && Intrinsics.areEqual(this.uuid, req.uuid);
    }
}
