/*
 * Wraps a list of FavoriteDTO under the key favorites together with a boolean last. setLast is the
 * only mutator, so the flag can be changed after parsing while the list stays as given.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto.Favorite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FavoritesDTO implements Serializable {

    @SerializedName("favorites")
    @Expose
    private List<FavoriteDTO> favorites = null;
    @SerializedName("last")
    @Expose
    private boolean last;

    public FavoritesDTO(boolean last, List<FavoriteDTO> favorites) {
        this.last = last;
        this.favorites = favorites;
    }

    public List<FavoriteDTO> getFavorites() {
        return favorites;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
