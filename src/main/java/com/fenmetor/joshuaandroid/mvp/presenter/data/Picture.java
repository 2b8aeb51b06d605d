/*
 * Holds a path, a text, an error string and a list of sourceData strings for one picture, built
 * through builder(). The package-private toBuilder() allows derived copies only from this package.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

import java.util.List;

@AutoValue
public abstract class Picture {

    public static Builder builder() {
        return new AutoValue_Picture.Builder();
    }

    public abstract String path();
    public abstract String text();
    public abstract String error();
    public abstract List<String> sourceData();

    abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder path(String path);
        public abstract Builder text(String text);
        public abstract Builder error(String error);
        public abstract Builder sourceData(List<String> sourceData);
        public abstract Picture build();
    }
}
