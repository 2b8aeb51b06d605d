/*
 * Rectangle given by two CropPoint corners, sent as topLeft and bottomRight; the constructor
 * stores the corners as given.
 */
package com.fenmetor.joshuaandroid.mvp.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CropRect {

    @Expose
    @SerializedName("topLeft")
    private CropPoint topLeftPoint;
    @Expose
    @SerializedName("bottomRight")
    private CropPoint bottomRightPoint;

    public CropRect(CropPoint topLeftPoint, CropPoint bottomRightPoint) {
        this.topLeftPoint = topLeftPoint;
        this.bottomRightPoint = bottomRightPoint;
    }
}
