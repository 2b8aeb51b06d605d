/*
 * Immutable wrapper around a list of ApiFavorite whose equality is delegated to the list. Because
 * ApiFavorite keeps identity equality, two wrappers compare equal only when their lists hold the
 * same instances in the same order.
 */
package com.ralbelix.translator.data.network.entity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ApiFavorites {
    public static final int $stable = 8;

    private final List<ApiFavorite> favorites;

    public final List<ApiFavorite> getFavorites() {
        return this.favorites;
    }

    public ApiFavorites(List<ApiFavorite> favorites) {
        this.favorites = favorites;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiFavorites)) {
            return false;
        }
        return Intrinsics.areEqual(this.favorites, ((ApiFavorites) obj).favorites);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The list is hashed without a null check, so hashCode needs a non-null favorites list
        // even though equals accepts null.
        return this.favorites.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ApiFavorites(favorites=" + this.favorites + ")";
    }
}
