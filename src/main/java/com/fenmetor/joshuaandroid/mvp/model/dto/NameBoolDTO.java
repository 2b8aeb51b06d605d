/*
 * Pairs a name with a nullable boolean flag read from or written to JSON; equality and hashing
 * depend on the name alone.
 */
package com.fenmetor.joshuaandroid.mvp.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NameBoolDTO {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("value")
    private Boolean value;

    /**
     * The one-argument form sets the flag to false.
     */
    public static NameBoolDTO getNameBoolDTOFromStr(String str) {
        return getNameBoolDTOFromStr(str, false);
    }

    public static NameBoolDTO getNameBoolDTOFromStr(String str, boolean value) {
        return new NameBoolDTO(str, value);
    }

    public NameBoolDTO() {
    }

    public NameBoolDTO(String name, Boolean value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Boolean getValue() {
        return value;
    }

    /**
     * Treats a null value as false, avoiding the NullPointerException that unboxing a null
     * getValue() would throw.
     */
    public boolean getValueNonNull() {
        return value != null && value;
    }

    /**
     * Compares names only, so ("a", true) equals ("a", false). In a set, or as map keys, two
     * entries that differ only by value collapse into one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NameBoolDTO that = (NameBoolDTO) o;

        return name != null ? name.equals(that.name) : that.name == null;

    }

    /**
     * Matches equals by hashing the name only, with 0 for a null name.
     */
    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
