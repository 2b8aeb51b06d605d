package com.fenmetor.joshuaandroid.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per pocket translator screen (per {@link PocketTranslatorComponent}).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PocketTranslatorScope {
}
