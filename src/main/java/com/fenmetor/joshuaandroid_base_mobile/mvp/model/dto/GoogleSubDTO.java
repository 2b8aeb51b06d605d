/*
 * Gson-mapped subscription check response with type, checked and test flags on top of BaseDTO's
 * error and result fields.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleSubDTO extends BaseDTO {

    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("checked")
    private Boolean checked = false;
    @SerializedName("test")
    private Boolean test = checked;

    public Boolean getChecked() {
        return checked;
    }

    public String getType() {
        return type;
    }

    public Boolean isTest() {
        return test;
    }
}
