/*
 * Value object pairing a language code that must not be null with an active flag. It compares and
 * hashes both fields and prints itself under the label UiLang.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ModelRequest {
    public final String code;
    public final boolean isActiveLang;

    public ModelRequest(String code, boolean isActiveLang) {
        // Throws NullPointerException when code is null, which lets equals and hashCode use code
        // without checks.
        code.getClass();
        this.code = code;
        this.isActiveLang = isActiveLang;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ModelRequest)) return false;
        ModelRequest other = (ModelRequest) o;
        if (!Intrinsics.areEqual(code, other.code)) return false;
        return isActiveLang == other.isActiveLang;
    }

    @Override
    public final int hashCode() { return code.hashCode() * 31 + (isActiveLang ? 1231 : 1237); }

    @Override
    public final String toString() { return "UiLang(code=" + code + ", isActiveLang=" + isActiveLang + ")"; }
}
