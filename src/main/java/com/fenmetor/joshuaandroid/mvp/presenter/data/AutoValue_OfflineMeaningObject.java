package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Value type behind OfflineMeaningObject (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_OfflineMeaningObject extends OfflineMeaningObject {

    private final String syns;
    private final String translatedSyns;

    /**
     * Both arguments are Strings, so passing them swapped still compiles. The builder's named
     * setters avoid that mix-up.
     */
    private AutoValue_OfflineMeaningObject(
            String syns,
            String translatedSyns) {
        this.syns = syns;
        this.translatedSyns = translatedSyns;
    }

    @Override
    public String syns() {
        return syns;
    }

    @Override
    public String translatedSyns() {
        return translatedSyns;
    }

    @Override
    public String toString() {
        return "OfflineMeaningObject{" + "syns=" + syns + ", " + "translatedSyns=" + translatedSyns + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OfflineMeaningObject)) {
            return false;
        }
        OfflineMeaningObject that = (OfflineMeaningObject) o;
        // Two nulls match, so a meaning with both fields unset equals any other such meaning.
        return java.util.Objects.equals(syns, that.syns())
                && java.util.Objects.equals(translatedSyns, that.translatedSyns());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(syns, translatedSyns);
    }

    static final class Builder extends OfflineMeaningObject.Builder {
        private String syns;
        private String translatedSyns;

        Builder() {
        }

        @Override
        public OfflineMeaningObject.Builder syns(String syns) {
            this.syns = syns;
            return this;
        }

        @Override
        public OfflineMeaningObject.Builder translatedSyns(String translatedSyns) {
            this.translatedSyns = translatedSyns;
            return this;
        }

        /**
         * Unset fields stay null and nothing is validated. There is no toBuilder, so changing one
         * value means building a new object with every field set again.
         */
        @Override
        public OfflineMeaningObject build() {
            return new AutoValue_OfflineMeaningObject(this.syns, this.translatedSyns);
        }
    }
}
