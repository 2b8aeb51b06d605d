/*
 * Two compile-time string constants for error codes; callers inline their values when compiled.
 */
package com.ralbelix.translator.data.network.entity;

public final class ApiBillingErrorsKt {
    public static final String EMAIL_ALREADY_TAKEN = "REGISTRATION__EMAIL_ALREADY_TAKEN";

    public static final String REQUEST_BAD_DATA = "REQUEST__BAD_DATA";
}
