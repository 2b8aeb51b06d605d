package com.fenmetor.joshuaandroid.mvp.presenter.data;

/**
 * Value type behind DetectedObject (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_DetectedObject extends DetectedObject {

    private final int letters;
    private final float score;
    private final String objectName;
    private final String objectSourceName;

    private AutoValue_DetectedObject(
            int letters,
            float score,
            String objectName,
            String objectSourceName) {
        this.letters = letters;
        this.score = score;
        this.objectName = objectName;
        this.objectSourceName = objectSourceName;
    }

    @Override
    public int letters() {
        return letters;
    }

    @Override
    public float score() {
        return score;
    }

    @Override
    public String objectName() {
        return objectName;
    }

    @Override
    public String objectSourceName() {
        return objectSourceName;
    }

    @Override
    public String toString() {
        return "DetectedObject{" + "letters=" + letters + ", " + "score=" + score + ", " + "objectName=" + objectName + ", " + "objectSourceName=" + objectSourceName + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any DetectedObject, not only this class, is equal if its four accessors return equal
        // values.
        if (!(o instanceof DetectedObject)) {
            return false;
        }
        DetectedObject that = (DetectedObject) o;
        // Objects.equals boxes letters and score, so score is compared with Float.equals: NaN
        // equals NaN, and 0.0f differs from -0.0f.
        return java.util.Objects.equals(letters, that.letters())
                && java.util.Objects.equals(score, that.score())
                && java.util.Objects.equals(objectName, that.objectName())
                && java.util.Objects.equals(objectSourceName, that.objectSourceName());
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the primitives the same way, so the hash agrees with equals,
        // including for NaN and -0.0f.
        return java.util.Objects.hash(letters, score, objectName, objectSourceName);
    }

    static final class Builder extends DetectedObject.Builder {
        private int letters;
        private float score;
        private String objectName;
        private String objectSourceName;

        Builder() {
        }

        @Override
        public DetectedObject.Builder letters(int letters) {
            this.letters = letters;
            return this;
        }

        @Override
        public DetectedObject.Builder score(float score) {
            this.score = score;
            return this;
        }

        @Override
        public DetectedObject.Builder objectName(String objectName) {
            this.objectName = objectName;
            return this;
        }

        @Override
        public DetectedObject.Builder objectSourceName(String objectSourceName) {
            this.objectSourceName = objectSourceName;
            return this;
        }

        @Override
        public DetectedObject build() {
            // Unset fields keep their defaults: letters 0, score 0.0f, and both names null.
            return new AutoValue_DetectedObject(this.letters, this.score, this.objectName, this.objectSourceName);
        }
    }
}
