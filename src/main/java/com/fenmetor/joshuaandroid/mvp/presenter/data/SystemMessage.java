/*
 * Holds a message with an id, a title and a message text, built through builder(). The
 * package-private toBuilder() lets classes in this package derive a copy with changed fields.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

@AutoValue
public abstract class SystemMessage {

    public static Builder builder() {
        return new AutoValue_SystemMessage.Builder();
    }

    public abstract String id();
    public abstract String title();
    public abstract String message();

    abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder id(String id);
        public abstract Builder title(String title);
        public abstract Builder message(String message);

        public abstract SystemMessage build();
    }
}
