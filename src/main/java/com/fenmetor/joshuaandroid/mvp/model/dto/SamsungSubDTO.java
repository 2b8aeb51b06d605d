/*
 * Gson response for a Samsung subscription check; checked stays false when the "checked" key is
 * absent from the JSON.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SamsungSubDTO extends BaseDTO {

    @SerializedName("checked")
    @Expose
    private Boolean checked = false;

    public SamsungSubDTO() {
    }

    public Boolean getChecked() {
        return checked;
    }

}
