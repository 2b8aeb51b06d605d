/*
 * Base for request bodies; every subclass inherits a fixed platform value of Android.
 */
package com.ralbelix.translator.data.network.entity;

public abstract class ApiBaseReq {
    public static final int $stable = 0;
    private final String platform = "Android";
}
