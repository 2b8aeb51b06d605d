/*
 * Batch request body that sends a list of single-favorite requests under the key favoritesData
 * together with a uuid; both arguments must be non-null.
 */
package com.ralbelix.translator.data.network.entity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ApiAddFavoritesReq extends ApiBaseReq {
    public static final int $stable = 8;
    @SerializedName(value="favoritesData")
    private final List<ApiAddFavoriteReq> favorites;
    private final String uuid;

    public ApiAddFavoritesReq(List<ApiAddFavoriteReq> favorites, String uuid) {
        favorites.getClass();
        uuid.getClass();
        this.favorites = favorites;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiAddFavoritesReq)) {
            return false;
        }
        ApiAddFavoritesReq req = (ApiAddFavoritesReq)obj;
        // List equality compares elements in order using ApiAddFavoriteReq.equals, so the same
        // favorites in a different order are unequal.
        return Intrinsics.areEqual(this.favorites, req.favorites) && Intrinsics.areEqual(this.uuid, req.uuid);
    }

    @Override
    public final int hashCode() {
        // uuid hash plus 31 times the list hash; the list hash depends on element order.
        return this.uuid.hashCode() + (this.favorites.hashCode() * 0x1F);
    }

    @Override
    public final String toString() {
        return "ApiAddFavoritesReq(favorites=" + this.favorites + ", uuid=" + this.uuid + ")";
    }
}
