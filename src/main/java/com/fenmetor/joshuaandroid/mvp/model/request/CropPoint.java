/*
 * Integer x and y coordinate pair, serialized under the same names and used as a corner of
 * CropRect.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CropPoint {
    @Expose
    @SerializedName("x")
    private int x;
    @Expose
    @SerializedName("y")
    private int y;

    public CropPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
