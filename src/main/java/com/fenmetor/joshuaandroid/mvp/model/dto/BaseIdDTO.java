/*
 * Carries only the id key of a response, exposed through the getter Lombok generates.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public class BaseIdDTO {
    @SerializedName("id")
    @Expose
    private Long id;
}
