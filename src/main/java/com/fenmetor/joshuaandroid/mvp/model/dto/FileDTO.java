/*
 * Response envelope that adds a type key, read as a FileStatus, on top of the generic result and
 * error fields.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmetor.joshuaandroid.constants.FileStatus;

import java.io.Serializable;

public class FileDTO<T>  extends BaseDTO<T> implements Serializable{

    @Expose
    @SerializedName("type")
    private FileStatus type;

    public FileStatus getType() {
        return type;
    }


}
