/*
 * Models a chat participant whose language is a resolved Language object rather than a code
 * string, together with an id and a name. MAP builds one from a ChatInterlocutor and a Language,
 * so a stream that pairs both can produce participants directly.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import io.reactivex.functions.BiFunction;

@AutoValue
public abstract class ChatParticipant {

    /**
     * Copies id and name from the interlocutor and takes the language from the second argument;
     * the interlocutor's langCode and role are not carried over.
     */
    public static final BiFunction<ChatInterlocutor, Language, ChatParticipant> MAP =
            (interlocutor, language) -> ChatParticipant.builder()
                    .id(interlocutor.id())
                    .language(language)
                    .name(interlocutor.name())
                    .build();

    public static Builder builder() {
        return new AutoValue_ChatParticipant.Builder();
    }

    public abstract String id();
    public abstract Language language();
    public abstract String name();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder id(String id);
        public abstract Builder language(Language language);
        public abstract Builder name(String name);
        public abstract ChatParticipant build();
    }
}
