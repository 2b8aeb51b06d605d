package com.fenmetor.joshuaandroid.mvp.presenter.favorite;

/**
 * A favourite as the server keeps it for the signed-in user: the texts, their languages, when it
 * was added, its server id and the user's id.
 */
public final class FavoriteModel {

    /**
     * Nothing is checked on build. Strings not set stay null, and numbers not set stay 0, so
     * serverId or userId 0 means the value was never given.
     */
    private final long mServerId;
    private final String mLanguageFrom;
    private final String mLanguageTo;
    private final String mTextFrom;
    private final String mTextTo;
    /**
     * Stored as given; this class fixes no unit for it.
     */
    private final long mTime;
    private final int mUserId;

    /**
     * There is no equals or hashCode, so two models with the same fields are still different
     * objects to collections.
     */
    private FavoriteModel(Builder builder) {
        mServerId = builder.mServerId;
        mLanguageFrom = builder.mLanguageFrom;
        mLanguageTo = builder.mLanguageTo;
        mTextFrom = builder.mTextFrom;
        mTextTo = builder.mTextTo;
        mTime = builder.mTime;
        mUserId = builder.mUserId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public long serverId() {
        return mServerId;
    }

    public String languageFrom() {
        return mLanguageFrom;
    }

    public String languageTo() {
        return mLanguageTo;
    }

    public String textFrom() {
        return mTextFrom;
    }

    public String textTo() {
        return mTextTo;
    }

    public long time() {
        return mTime;
    }

    public int userId() {
        return mUserId;
    }

    public static final class Builder {
        private long mServerId;
        private String mLanguageFrom;
        private String mLanguageTo;
        private String mTextFrom;
        private String mTextTo;
        private long mTime;
        private int mUserId;

        private Builder() {
        }

        public Builder serverId(long serverId) {
            mServerId = serverId;
            return this;
        }

        public Builder languageFrom(String languageFrom) {
            mLanguageFrom = languageFrom;
            return this;
        }

        public Builder languageTo(String languageTo) {
            mLanguageTo = languageTo;
            return this;
        }

        public Builder textFrom(String textFrom) {
            mTextFrom = textFrom;
            return this;
        }

        public Builder textTo(String textTo) {
            mTextTo = textTo;
            return this;
        }

        public Builder time(long time) {
            mTime = time;
            return this;
        }

        public Builder userId(int userId) {
            mUserId = userId;
            return this;
        }

        public FavoriteModel build() {
            return new FavoriteModel(this);
        }
    }
}
