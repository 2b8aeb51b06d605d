/*
 * Configuration values mapped to JSON keys by the Gson annotations and exposed through plain
 * getters. Every field is boxed, so a value the JSON leaves out can be null instead of 0 or false,
 * and callers must check before unboxing. Equality, hashing and the text form all cover the same
 * six fields in declaration order.
 */
package com.ralbelix.translator.data.network.entity;

import com.google.gson.annotations.SerializedName;

public final class ApiConfig {
    public static final int $stable = 0;
    /**
     * The JSON keys start with capitals and differ from the field names, so renaming a field does
     * not change the JSON it reads, but changing a key string changes which JSON entry fills the
     * field.
     */
    @SerializedName(value="CharacterCountRequestLimitFree")
    private final Integer characterCountRequestLimitFree;
    @SerializedName(value="CharacterCountRequestLimitPaid")
    private final Integer characterCountRequestLimitPaid;
    @SerializedName(value="UseRatingMessage")
    private final Boolean useRatingMessage;
    @SerializedName(value="RatingTranslationEventCount")
    private final Integer ratingTranslationEventCount;
    @SerializedName(value="TTSRequestLimit")
    private final Integer ttsRequestLimit;
    @SerializedName(value="ShowProVersionAtStartNumber")
    private final Integer showProVersionAtStartNumber;

    /**
     * The constructor accepts null for every value and checks none.
     */
    public ApiConfig(Integer characterCountRequestLimitFree, Integer characterCountRequestLimitPaid, Boolean useRatingMessage, Integer ratingTranslationEventCount, Integer ttsRequestLimit, Integer showProVersionAtStartNumber) {
        this.characterCountRequestLimitFree = characterCountRequestLimitFree;
        this.characterCountRequestLimitPaid = characterCountRequestLimitPaid;
        this.useRatingMessage = useRatingMessage;
        this.ratingTranslationEventCount = ratingTranslationEventCount;
        this.ttsRequestLimit = ttsRequestLimit;
        this.showProVersionAtStartNumber = showProVersionAtStartNumber;
    }

    /**
     * Returns null when the value was absent; auto-unboxing that into an int throws
     * NullPointerException.
     */
    public final Integer getCharacterCountRequestLimitFree() {
        return this.characterCountRequestLimitFree;
    }

    public final Integer getCharacterCountRequestLimitPaid() {
        return this.characterCountRequestLimitPaid;
    }

    public final Integer getRatingTranslationEventCount() {
        return this.ratingTranslationEventCount;
    }

    public final Integer getShowProVersionAtStartNumber() {
        return this.showProVersionAtStartNumber;
    }

    public final Integer getTtsRequestLimit() {
        return this.ttsRequestLimit;
    }

    /**
     * A null Boolean here is neither true nor false, and using it directly in an if throws
     * NullPointerException on unboxing.
     */
    public final Boolean getUseRatingMessage() {
        return this.useRatingMessage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        ApiConfig that = (other instanceof com.ralbelix.translator.data.network.entity.ApiConfig) ? (com.ralbelix.translator.data.network.entity.ApiConfig) other : null;
        if (that == null) {
            return false;
        }
        // Objects.equals treats two nulls as equal, so two configs missing the same values still
        // compare equal field by field.
        return java.util.Objects.equals(this.characterCountRequestLimitFree, ((ApiConfig) other).characterCountRequestLimitFree) &&
                java.util.Objects.equals(this.characterCountRequestLimitPaid, ((ApiConfig) other).characterCountRequestLimitPaid) &&
                java.util.Objects.equals(this.useRatingMessage, ((ApiConfig) other).useRatingMessage) &&
                java.util.Objects.equals(this.ratingTranslationEventCount, ((ApiConfig) other).ratingTranslationEventCount) &&
                java.util.Objects.equals(this.ttsRequestLimit, ((ApiConfig) other).ttsRequestLimit) &&
                java.util.Objects.equals(this.showProVersionAtStartNumber, ((ApiConfig) other).showProVersionAtStartNumber);
    }

    @Override
    public final int hashCode() {
        // Accumulates left to right with multiplier 31 and nulls as 0, so the first field is
        // weighted 31^5: only characterCountRequestLimitFree = 1 set gives 28629151, while only
        // showProVersionAtStartNumber = 3 set gives 3.
        int i = (this.characterCountRequestLimitFree == null ? 0 : this.characterCountRequestLimitFree.hashCode()) * 31;
        int i1 = (i + (this.characterCountRequestLimitPaid == null ? 0 : this.characterCountRequestLimitPaid.hashCode())) * 31;
        int i2 = (i1 + (this.useRatingMessage == null ? 0 : this.useRatingMessage.hashCode())) * 31;
        int i3 = (i2 + (this.ratingTranslationEventCount == null ? 0 : this.ratingTranslationEventCount.hashCode())) * 31;
        int i4 = (i3 + (this.ttsRequestLimit == null ? 0 : this.ttsRequestLimit.hashCode())) * 31;
        return i4 + (this.showProVersionAtStartNumber == null ? 0 : this.showProVersionAtStartNumber.hashCode());
    }

    @Override
    public final String toString() {
        // Locals hold the field values while the text is built; absent values print as null.
        Integer characterCountRequestLimitFree = this.characterCountRequestLimitFree;
        Integer characterCountRequestLimitPaid = this.characterCountRequestLimitPaid;
        Boolean useRatingMessage = this.useRatingMessage;
        Integer ratingTranslationEventCount = this.ratingTranslationEventCount;
        Integer ttsRequestLimit = this.ttsRequestLimit;
        Integer showProVersionAtStartNumber = this.showProVersionAtStartNumber;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ApiConfig(characterCountRequestLimitFree=").append(characterCountRequestLimitFree).append(", characterCountRequestLimitPaid=");
        stringBuilder.append(characterCountRequestLimitPaid).append(", useRatingMessage=").append(useRatingMessage).append(", ratingTranslationEventCount=");
        stringBuilder.append(ratingTranslationEventCount).append(", ttsRequestLimit=").append(ttsRequestLimit).append(", showProVersionAtStartNumber=");
        stringBuilder.append(showProVersionAtStartNumber).append(")");
        return stringBuilder.toString();
    }
}
