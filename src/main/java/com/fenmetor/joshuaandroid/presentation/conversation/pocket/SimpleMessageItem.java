/*
 * Immutable value for one conversation message: source text, translation, both language codes, a
 * timestamp, a system flag and a side flag. AutoValue generates the implementation and the builder
 * returned by builder(). build() on that builder throws if any property was left unset, and the
 * generated setters reject null strings because none is marked nullable.
 */
package com.fenmetor.joshuaandroid.presentation.conversation.pocket;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class SimpleMessageItem implements Serializable, u7.a_2 {
    private static final long serialVersionUID = 0L;

    public abstract String text();

    public abstract String translation();

    public abstract boolean isSystem();

    public abstract String langCodeFrom();

    public abstract String langCodeTo();

    /**
     * Kept as a raw long; this type enforces no unit or range.
     */
    public abstract long timestamp();

    /**
     * Independent of isSystem; both flags can be true at once.
     */
    public abstract boolean isLeft();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder text(String text);

        public abstract Builder translation(String translation);

        public abstract Builder isSystem(boolean isSystem);

        public abstract Builder langCodeFrom(String langCodeFrom);

        public abstract Builder langCodeTo(String langCodeTo);

        public abstract Builder isLeft(boolean isLeft);

        public abstract Builder timestamp(long timestamp);

        public abstract SimpleMessageItem build();
    }

    public static Builder builder() {
        // Each call returns a new builder, so items built from different calls share no builder
        // state.
        return new AutoValue_SimpleMessageItem.Builder();
    }
}
