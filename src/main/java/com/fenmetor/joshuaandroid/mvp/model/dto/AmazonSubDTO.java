/*
 * Response that adds a checked flag, which stays false when the JSON carries no checked key.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmazonSubDTO extends BaseDTO {

    @SerializedName("checked")
    @Expose
    private Boolean checked = false;

    public Boolean getChecked() {
        return checked;
    }
}
