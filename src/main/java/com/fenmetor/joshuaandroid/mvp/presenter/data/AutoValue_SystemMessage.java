package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Value type behind SystemMessage (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_SystemMessage extends SystemMessage {

    private final String id;
    private final String title;
    private final String message;

    private AutoValue_SystemMessage(
            String id,
            String title,
            String message) {
        this.id = id;
        this.title = title;
        this.message = message;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return "SystemMessage{" + "id=" + id + ", " + "title=" + title + ", " + "message=" + message + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SystemMessage)) {
            return false;
        }
        SystemMessage that = (SystemMessage) o;
        // id is compared like any other field, so two messages with the same id but different
        // title or message are not equal.
        return java.util.Objects.equals(id, that.id())
                && java.util.Objects.equals(title, that.title())
                && java.util.Objects.equals(message, that.message());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, title, message);
    }

    /**
     * The builder starts from all three current values, so changing one field, such as title,
     * leaves id and message as they were.
     */
    @Override
    SystemMessage.Builder toBuilder() {
        return new Builder(this);
    }

    static final class Builder extends SystemMessage.Builder {
        private String id;
        private String title;
        private String message;

        Builder() {
        }

        private Builder(SystemMessage source) {
            this.id = source.id();
            this.title = source.title();
            this.message = source.message();
        }

        @Override
        public SystemMessage.Builder id(String id) {
            this.id = id;
            return this;
        }

        @Override
        public SystemMessage.Builder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public SystemMessage.Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Accepts a null id, title and message alike, so nothing ensures an id is present.
         */
        @Override
        public SystemMessage build() {
            return new AutoValue_SystemMessage(this.id, this.title, this.message);
        }
    }
}
