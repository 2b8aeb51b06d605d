/*
 * Immutable message value whose fields are filled only through the nested Builder. Setters reject
 * null references at once, build() refuses any required property left unset, and only then calls
 * the private constructor. toBuilder() copies an existing message back into a Builder so an
 * altered copy can be built. equals and hashCode use every field, so two messages with the same id
 * but one differing flag are different values. id is the only property that can be null here.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model;

/**
 * Subclass of MessageItem whose state is fixed at construction; each accessor returns the field
 * set there.
 */
final class AutoValue_MessageItem extends MessageItem {

    private static final long serialVersionUID = 0L;

    /**
     * The one field build() lets stay null, so equals and hashCode treat it null-aware while every
     * other reference field is used directly.
     */
    private final Long id;
    private final long timestamp;
    private final String text;
    private final String personName;
    private final String label;
    private final String langCode;
    private final boolean isOwn;
    private final boolean isSystem;
    private final boolean isSent;
    private final MessType messType;

    /**
     * Reached only from Builder.build(), which has already rejected missing values, so no checks
     * are repeated here.
     */
    private AutoValue_MessageItem(
            Long id,
            long timestamp,
            String text,
            String personName,
            String label,
            String langCode,
            boolean isOwn,
            boolean isSystem,
            boolean isSent,
            MessType messType) {
        this.id = id;
        this.timestamp = timestamp;
        this.text = text;
        this.personName = personName;
        this.label = label;
        this.langCode = langCode;
        this.isOwn = isOwn;
        this.isSystem = isSystem;
        this.isSent = isSent;
        this.messType = messType;
    }

    @Override
    public Long id() {
        return id;
    }

    @Override
    public long timestamp() {
        return timestamp;
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    public String personName() {
        return personName;
    }

    @Override
    public String label() {
        return label;
    }

    @Override
    public String langCode() {
        return langCode;
    }

    @Override
    public boolean isOwn() {
        return isOwn;
    }

    @Override
    public boolean isSystem() {
        return isSystem;
    }

    @Override
    public boolean isSent() {
        return isSent;
    }

    @Override
    public MessType messType() {
        return messType;
    }

    @Override
    public String toString() {
        return "MessageItem{"
                + "id=" + id + ", "
                + "timestamp=" + timestamp + ", "
                + "text=" + text + ", "
                + "personName=" + personName + ", "
                + "label=" + label + ", "
                + "langCode=" + langCode + ", "
                + "isOwn=" + isOwn + ", "
                + "isSystem=" + isSystem + ", "
                + "isSent=" + isSent + ", "
                + "messType=" + messType
                + "}";
    }

    /**
     * Accepts any MessageItem, not only this class, and compares through its accessors; only id
     * needs the null-aware form because build() guarantees the other references are non-null on
     * this side.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MessageItem) {
            MessageItem that = (MessageItem) o;
            return (this.id == null ? that.id() == null : this.id.equals(that.id()))
                    && this.timestamp == that.timestamp()
                    && this.text.equals(that.text())
                    && this.personName.equals(that.personName())
                    && this.label.equals(that.label())
                    && this.langCode.equals(that.langCode())
                    && this.isOwn == that.isOwn()
                    && this.isSystem == that.isSystem()
                    && this.isSent == that.isSent()
                    && this.messType.equals(that.messType());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes fields in declaration order: multiply by 1000003, then XOR in the field's hash, so
        // reordering the steps changes the results.
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        // Folds the 64-bit timestamp into 32 bits as Long.hashCode does; e.g. 4294967297 (2^32 +
        // 1) gives 1 ^ 4294967297 = 4294967296, which casts to 0.
        h ^= (int) ((timestamp >>> 32) ^ timestamp);
        h *= 1000003;
        h ^= text.hashCode();
        h *= 1000003;
        h ^= personName.hashCode();
        h *= 1000003;
        h ^= label.hashCode();
        h *= 1000003;
        h ^= langCode.hashCode();
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        h ^= isOwn ? 1231 : 1237;
        h *= 1000003;
        h ^= isSystem ? 1231 : 1237;
        h *= 1000003;
        h ^= isSent ? 1231 : 1237;
        h *= 1000003;
        h ^= messType.hashCode();
        return h;
    }

    /**
     * Starts a Builder pre-filled from this message, so changing one property and calling build()
     * yields a copy with all other values kept.
     */
    @Override
    MessageItem.Builder toBuilder() {
        return new AutoValue_MessageItem.Builder(this);
    }

    /**
     * Mutable collector of properties; boxed types let null mean "not yet set", which build()
     * checks.
     */
    static final class Builder extends MessageItem.Builder {
        private Long id;
        private Long timestamp;
        private String text;
        private String personName;
        private String label;
        private String langCode;
        private Boolean isOwn;
        private Boolean isSystem;
        private Boolean isSent;
        private MessType messType;
        Builder() {
        }
        /**
         * Copies every property, so build() on the result succeeds without further setters.
         */
        private Builder(MessageItem source) {
            this.id = source.id();
            this.timestamp = source.timestamp();
            this.text = source.text();
            this.personName = source.personName();
            this.label = source.label();
            this.langCode = source.langCode();
            this.isOwn = source.isOwn();
            this.isSystem = source.isSystem();
            this.isSent = source.isSent();
            this.messType = source.messType();
        }
        @Override
        public MessageItem.Builder id(Long id) {
            this.id = id;
            return this;
        }
        @Override
        public MessageItem.Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
        @Override
        public MessageItem.Builder text(String text) {
            // Reference setters throw NullPointerException immediately, so a null is reported at
            // the call that passed it rather than later in build().
            if (text == null) {
                throw new NullPointerException("Null text");
            }
            this.text = text;
            return this;
        }
        @Override
        public MessageItem.Builder personName(String personName) {
            if (personName == null) {
                throw new NullPointerException("Null personName");
            }
            this.personName = personName;
            return this;
        }
        @Override
        public MessageItem.Builder label(String label) {
            if (label == null) {
                throw new NullPointerException("Null label");
            }
            this.label = label;
            return this;
        }
        @Override
        public MessageItem.Builder langCode(String langCode) {
            if (langCode == null) {
                throw new NullPointerException("Null langCode");
            }
            this.langCode = langCode;
            return this;
        }

        @Override
        public MessageItem.Builder isOwn(boolean isOwn) {
            this.isOwn = isOwn;
            return this;
        }

        @Override
        public MessageItem.Builder isSystem(boolean isSystem) {
            this.isSystem = isSystem;
            return this;
        }

        @Override
        public MessageItem.Builder isSent(boolean isSent) {
            this.isSent = isSent;
            return this;
        }

        @Override
        public MessageItem.Builder messType(MessType messType) {
            if (messType == null) {
                throw new NullPointerException("Null messType");
            }
            this.messType = messType;
            return this;
        }
        /**
         * Collects the name of every unset required property before failing, so one exception
         * lists all of them; e.g. with only timestamp and text unset the message is "Missing
         * required properties: timestamp text". id is not checked and may stay null.
         */
        @Override
        public MessageItem build() {
            String missing = "";
            if (this.timestamp == null) {
                missing += " timestamp";
            }
            if (this.text == null) {
                missing += " text";
            }
            if (this.personName == null) {
                missing += " personName";
            }
            if (this.label == null) {
                missing += " label";
            }
            if (this.langCode == null) {
                missing += " langCode";
            }
            if (this.isOwn == null) {
                missing += " isOwn";
            }
            if (this.isSystem == null) {
                missing += " isSystem";
            }
            if (this.isSent == null) {
                missing += " isSent";
            }
            if (this.messType == null) {
                missing += " messType";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The boxed timestamp and flags are unboxed here; the checks above keep that from
            // throwing.
            return new AutoValue_MessageItem(
                    this.id,
                    this.timestamp,
                    this.text,
                    this.personName,
                    this.label,
                    this.langCode,
                    this.isOwn,
                    this.isSystem,
                    this.isSent,
                    this.messType);
        }
    }

}
