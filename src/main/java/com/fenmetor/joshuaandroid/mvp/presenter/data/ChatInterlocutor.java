/*
 * Holds one chat party as an id, a display name, a language code string and a ChatUserRole, all
 * set through the fluent Builder that builder() takes from AutoValue_ChatInterlocutor.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid.constants.ChatUserRole;
import com.fenmetor.joshuaandroid_base_mobile.utils.ValueModel;

@AutoValue
@ValueModel
public abstract class ChatInterlocutor {

    public static Builder builder() {
        return new AutoValue_ChatInterlocutor.Builder();
    }

    public abstract String id();
    public abstract String name();
    public abstract String langCode();
    public abstract ChatUserRole role();

    /**
     * Package-private, so only classes in this package can copy an instance into a Builder and
     * build a changed one.
     */
    abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder id(String id);
        public abstract Builder name(String name);
        public abstract Builder langCode(String langCode);
        public abstract Builder role(ChatUserRole role);
        public abstract ChatInterlocutor build();
    }
}
