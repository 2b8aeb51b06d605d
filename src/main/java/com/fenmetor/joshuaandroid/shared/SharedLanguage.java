/*
 * Defines a serializable language value with an optional id, a name and a code. Instances come
 * from builder() or toBuilder(), whose concrete class lives in AutoValue_SharedLanguage.
 */
package com.fenmetor.joshuaandroid.shared;

import java.io.Serializable;

public abstract class SharedLanguage implements Serializable {

    private static final long serialVersionUID = 0;

    public abstract Long id();

    public abstract String name();

    public abstract String code();

    /**
     * Each call returns a new, empty builder; build() fails until name and code are set.
     */
    public static SharedLanguageBuilder builder() {
        return new AutoValue_SharedLanguage.AutoValueSharedLanguageBuilder();
    }

    public abstract SharedLanguageBuilder toBuilder();

    public abstract static class SharedLanguageBuilder {
        public abstract SharedLanguageBuilder id(Long id);

        public abstract SharedLanguageBuilder name(String name);

        public abstract SharedLanguageBuilder code(String code);

        public abstract SharedLanguage build();
    }

}
