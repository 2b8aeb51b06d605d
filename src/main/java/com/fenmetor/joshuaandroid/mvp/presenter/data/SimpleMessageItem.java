/*
 * Models one message row: source and target language codes, the text and its translation, an
 * isLeft flag, an isSystem flag and a long timestamp, all set through builder(). It is
 * Serializable with a fixed UID of 0L. There is no toBuilder(), so a changed message is built from
 * scratch.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class SimpleMessageItem implements Serializable {
    private static final long serialVersionUID = 0L;

    public static Builder builder() {
        return new AutoValue_SimpleMessageItem.Builder();
    }

    public abstract String langCodeFrom();
    public abstract String langCodeTo();
    public abstract String text();
    public abstract boolean isLeft();
    public abstract boolean isSystem();
    public abstract long timestamp();
    public abstract String translation();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder langCodeFrom(String langCodeFrom);
        public abstract Builder langCodeTo(String langCodeTo);
        public abstract Builder text(String text);
        public abstract Builder isLeft(boolean isLeft);
        public abstract Builder isSystem(boolean isSystem);
        public abstract Builder timestamp(long timestamp);
        public abstract Builder translation(String translation);
        public abstract SimpleMessageItem build();
    }
}
