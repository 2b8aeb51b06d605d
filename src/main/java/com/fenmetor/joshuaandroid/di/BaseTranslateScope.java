package com.fenmetor.joshuaandroid.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per translate screen (per {@link BaseTranslateComponent}).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseTranslateScope {
}
