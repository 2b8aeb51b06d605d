package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;
import java.util.List;

/**
 * Value type behind ProMode (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_ProMode extends ProMode {

    private final String name;
    private final String hint;
    /**
     * Primitive, so it cannot be null. A builder that never calls drawableResId(...) yields 0.
     */
    private final int drawableResId;
    private final List<Language> langs;

    private AutoValue_ProMode(
            String name,
            String hint,
            int drawableResId,
            List<Language> langs) {
        this.name = name;
        this.hint = hint;
        this.drawableResId = drawableResId;
        this.langs = langs;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String hint() {
        return hint;
    }

    @Override
    public int drawableResId() {
        return drawableResId;
    }

    @Override
    public List<Language> langs() {
        return langs;
    }

    @Override
    public String toString() {
        return "ProMode{" + "name=" + name + ", " + "hint=" + hint + ", " + "drawableResId=" + drawableResId + ", " + "langs=" + langs + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProMode)) {
            return false;
        }
        ProMode that = (ProMode) o;
        // Objects.equals boxes drawableResId to Integer, which compares by value, so this behaves
        // as an int comparison.
        return java.util.Objects.equals(name, that.name())
                && java.util.Objects.equals(hint, that.hint())
                && java.util.Objects.equals(drawableResId, that.drawableResId())
                && java.util.Objects.equals(langs, that.langs());
    }

    @Override
    public int hashCode() {
        // Lists the same fields as equals. A null name, hint or langs list contributes 0 to the
        // hash.
        return java.util.Objects.hash(name, hint, drawableResId, langs);
    }

    static final class Builder extends ProMode.Builder {
        private String name;
        private String hint;
        /**
         * Unlike the other builder fields, this one has no unset state, so build() cannot tell a
         * missing id from an explicit 0.
         */
        private int drawableResId;
        private List<Language> langs;

        Builder() {
        }

        @Override
        public ProMode.Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public ProMode.Builder hint(String hint) {
            this.hint = hint;
            return this;
        }

        @Override
        public ProMode.Builder drawableResId(int drawableResId) {
            this.drawableResId = drawableResId;
            return this;
        }

        @Override
        public ProMode.Builder langs(List<Language> langs) {
            this.langs = langs;
            return this;
        }

        @Override
        public ProMode build() {
            return new AutoValue_ProMode(this.name, this.hint, this.drawableResId, this.langs);
        }
    }
}
