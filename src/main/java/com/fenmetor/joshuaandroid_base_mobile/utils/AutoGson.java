package com.fenmetor.joshuaandroid_base_mobile.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an abstract value class read from the backend's JSON whose implementation is the
 * hand-kept {@code AutoValue_<Name>} class in the same package. Kept at run time so a Gson
 * type adapter factory can find it.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoGson {
}
