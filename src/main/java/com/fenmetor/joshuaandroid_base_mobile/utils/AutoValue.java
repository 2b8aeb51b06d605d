package com.fenmetor.joshuaandroid_base_mobile.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an abstract value class whose implementation is the hand-kept {@code AutoValue_<Name>} class
 * in the same package. Unlike Google's annotation it is kept at run time, because
 * {@link AutoValueAdapterFactory} looks for it to send Gson to the {@code AutoValue_} class.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoValue {

    /**
     * Marks the abstract builder nested in an {@link AutoValue} class.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface Builder {
    }
}
