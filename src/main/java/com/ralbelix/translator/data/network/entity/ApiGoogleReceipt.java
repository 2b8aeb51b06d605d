/*
 * Immutable pair of nullable Boolean flags, checked and test, with value equality. Each flag may
 * be true, false or null, and null only equals null.
 */
package com.ralbelix.translator.data.network.entity;

import kotlin.jvm.internal.Intrinsics;

public final class ApiGoogleReceipt {
    public static final int $stable = 0;

    private final Boolean checked;

    private final Boolean test;

    public ApiGoogleReceipt(Boolean checked, Boolean test) {
        this.checked = checked;
        this.test = test;
    }

    public final Boolean getChecked() {
        return this.checked;
    }

    public final Boolean getTest() {
        return this.test;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiGoogleReceipt)) {
            return false;
        }
        ApiGoogleReceipt apiGoogleReceipt = (ApiGoogleReceipt) obj;
        if (!Intrinsics.areEqual(this.checked, apiGoogleReceipt.checked)) {
            return false;
        }
        return Intrinsics.areEqual(this.test, apiGoogleReceipt.test);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is checked*31 + test, using Boolean's 1231 for true, 1237 for false and 0 for
        // null; for example checked true and test false give 1231*31 + 1237 = 39398, while checked
        // null and test false give 1237.
        Boolean checked = this.checked;
        int testHash = 0;
        int hashCode = (checked == null ? 0 : checked.hashCode()) * 31;
        Boolean test = this.test;
        if (test != null) {
            testHash = test.hashCode();
        }
        return hashCode + testHash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ApiGoogleReceipt(checked=" + this.checked + ", test=" + this.test + ")";
    }
}
