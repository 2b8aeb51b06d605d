package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Value type behind SmsItem (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_SmsItem extends SmsItem {

    /**
     * The ids and the timestamp are primitive longs, so they are never null, and an unset one
     * reads as 0.
     */
    private final long messageId;
    private final long threadId;
    private final String address;
    private final long contactId;
    private final long timestamp;
    private final String body;

    private AutoValue_SmsItem(
            long messageId,
            long threadId,
            String address,
            long contactId,
            long timestamp,
            String body) {
        this.messageId = messageId;
        this.threadId = threadId;
        this.address = address;
        this.contactId = contactId;
        this.timestamp = timestamp;
        this.body = body;
    }

    @Override
    public long messageId() {
        return messageId;
    }

    @Override
    public long threadId() {
        return threadId;
    }

    @Override
    public String address() {
        return address;
    }

    @Override
    public long contactId() {
        return contactId;
    }

    @Override
    public long timestamp() {
        return timestamp;
    }

    @Override
    public String body() {
        return body;
    }

    @Override
    public String toString() {
        return "SmsItem{" + "messageId=" + messageId + ", " + "threadId=" + threadId + ", " + "address=" + address + ", " + "contactId=" + contactId + ", " + "timestamp=" + timestamp + ", " + "body=" + body + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SmsItem)) {
            return false;
        }
        SmsItem that = (SmsItem) o;
        // Objects.equals boxes each long to Long and compares by value, so the numeric fields act
        // as ==. address and body may be null and then match only another null.
        return java.util.Objects.equals(messageId, that.messageId())
                && java.util.Objects.equals(threadId, that.threadId())
                && java.util.Objects.equals(address, that.address())
                && java.util.Objects.equals(contactId, that.contactId())
                && java.util.Objects.equals(timestamp, that.timestamp())
                && java.util.Objects.equals(body, that.body());
    }

    @Override
    public int hashCode() {
        // Boxes the four longs for Objects.hash, so each contributes its Long.hashCode. For
        // example, messageId 4294967297 contributes 0.
        return java.util.Objects.hash(messageId, threadId, address, contactId, timestamp, body);
    }

    static final class Builder extends SmsItem.Builder {
        private long messageId;
        private long threadId;
        private String address;
        private long contactId;
        private long timestamp;
        private String body;

        Builder() {
        }

        @Override
        public SmsItem.Builder messageId(long messageId) {
            this.messageId = messageId;
            return this;
        }

        @Override
        public SmsItem.Builder threadId(long threadId) {
            this.threadId = threadId;
            return this;
        }

        @Override
        public SmsItem.Builder address(String address) {
            this.address = address;
            return this;
        }

        @Override
        public SmsItem.Builder contactId(long contactId) {
            this.contactId = contactId;
            return this;
        }

        @Override
        public SmsItem.Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public SmsItem.Builder body(String body) {
            this.body = body;
            return this;
        }

        /**
         * Never fails. Numbers left unset become 0 and address and body stay null, so two messages
         * built with only equal bodies compare equal.
         */
        @Override
        public SmsItem build() {
            return new AutoValue_SmsItem(this.messageId, this.threadId, this.address, this.contactId, this.timestamp, this.body);
        }
    }
}
