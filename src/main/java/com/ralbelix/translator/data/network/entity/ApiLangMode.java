/*
 * Immutable name/value pair read from the JSON keys name and value, where value is a nullable
 * Boolean. equals compares name first and then value, counting two nulls as equal.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ApiLangMode {
    public static final int $stable = 0;

    @SerializedName("name")
    private final String name;

    @SerializedName("value")
    private final Boolean value;

    public ApiLangMode(String name, Boolean value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final Boolean getValue() {
        return this.value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiLangMode)) {
            return false;
        }
        ApiLangMode apiLangMode = (ApiLangMode) obj;
        if (!Intrinsics.areEqual(this.name, apiLangMode.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, apiLangMode.value);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String name = this.name;
        int valueHash = 0;
        // The hash is name*31 + value, with null as 0 and Boolean's 1231 for true and 1237 for
        // false; for example name "a" (97) and value true give 97*31 + 1231 = 4238.
        int hashCode = (name == null ? 0 : name.hashCode()) * 31;
        Boolean value = this.value;
        if (value != null) {
            valueHash = value.hashCode();
        }
        return hashCode + valueHash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ApiLangMode(name=" + this.name + ", value=" + this.value + ")";
    }
}
