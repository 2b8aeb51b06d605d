/*
 * Immutable language entry that maps the JSON keys full_code and modes onto a code string and an
 * optional list of ApiLangMode. Equality and hashing cover both fields, and the list comparison
 * relies on ApiLangMode's own value equality.
 */
package com.ralbelix.translator.data.network.entity;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ApiLang {
    public static final int $stable = 8;

    @SerializedName("full_code")
    private final String fullCode;

    @SerializedName("modes")
    private final List<ApiLangMode> modes;

    public ApiLang(String fullCode, List<ApiLangMode> modes) {
        this.fullCode = fullCode;
        this.modes = modes;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiLang)) {
            return false;
        }
        ApiLang apiLang = (ApiLang) obj;
        if (!Intrinsics.areEqual(this.fullCode, apiLang.fullCode)) {
            return false;
        }
        return Intrinsics.areEqual(this.modes, apiLang.modes);
    }

    public final String getFullCode() {
        return this.fullCode;
    }

    public final List<ApiLangMode> getModes() {
        return this.modes;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // fullCode is hashed without a null check while modes is checked, so hashCode requires a
        // non-null fullCode; equals itself accepts nulls in both fields.
        int hashCode = this.fullCode.hashCode() * 31;
        List<ApiLangMode> modes = this.modes;
        return hashCode + (modes == null ? 0 : modes.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ApiLang(fullCode=" + this.fullCode + ", modes=" + this.modes + ")";
    }

    // Bit 2 of the mask selects the default (null) for modes.
    public ApiLang(String fullCode, List modes, int mask, DefaultConstructorMarker marker) {
        // Mask 0 keeps the supplied list, while mask 2 discards it even when one was given.
        this(fullCode, (mask & 2) != 0 ? null : modes);
    }
}
