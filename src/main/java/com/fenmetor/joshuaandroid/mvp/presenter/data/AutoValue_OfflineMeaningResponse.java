package com.fenmetor.joshuaandroid.mvp.presenter.data;

import java.util.List;

/**
 * Value type behind OfflineMeaningResponse (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_OfflineMeaningResponse extends OfflineMeaningResponse {

    private final List<OfflineMeaningObject> noun;
    private final List<OfflineMeaningObject> verb;

    /**
     * The lists are kept as passed, not copied. Adding to a list after build() changes this
     * response's equals and hashCode, so it can no longer be found as a key in a hash-based
     * collection.
     */
    private AutoValue_OfflineMeaningResponse(
            List<OfflineMeaningObject> noun,
            List<OfflineMeaningObject> verb) {
        this.noun = noun;
        this.verb = verb;
    }

    @Override
    public List<OfflineMeaningObject> noun() {
        return noun;
    }

    @Override
    public List<OfflineMeaningObject> verb() {
        return verb;
    }

    @Override
    public String toString() {
        return "OfflineMeaningResponse{" + "noun=" + noun + ", " + "verb=" + verb + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OfflineMeaningResponse)) {
            return false;
        }
        OfflineMeaningResponse that = (OfflineMeaningResponse) o;
        // List.equals compares element by element in order, so the same meanings in another order
        // do not match. A null list does not equal an empty one.
        return java.util.Objects.equals(noun, that.noun())
                && java.util.Objects.equals(verb, that.verb());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(noun, verb);
    }

    static final class Builder extends OfflineMeaningResponse.Builder {
        private List<OfflineMeaningObject> noun;
        private List<OfflineMeaningObject> verb;

        Builder() {
        }

        @Override
        public OfflineMeaningResponse.Builder noun(List<OfflineMeaningObject> noun) {
            this.noun = noun;
            return this;
        }

        @Override
        public OfflineMeaningResponse.Builder verb(List<OfflineMeaningObject> verb) {
            this.verb = verb;
            return this;
        }

        @Override
        public OfflineMeaningResponse build() {
            return new AutoValue_OfflineMeaningResponse(this.noun, this.verb);
        }
    }
}
