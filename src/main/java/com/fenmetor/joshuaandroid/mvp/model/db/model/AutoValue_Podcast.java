/*
 * Immutable podcast value holding an id, a name and a dir, built through the nested Builder. No
 * property is checked: setters accept null and build() never throws, so equals, hashCode and
 * toString treat every field as possibly null, with a null field hashing as 0. There is no
 * toBuilder, so a changed copy needs a fresh Builder filled by hand.
 */
package com.fenmetor.joshuaandroid.mvp.model.db.model;

final class AutoValue_Podcast extends Podcast {

    private final Long id;
    private final String name;
    private final String dir;

    private AutoValue_Podcast(
            Long id,
            String name,
            String dir) {
        this.id = id;
        this.name = name;
        this.dir = dir;
    }

    @Override
    public Long id() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String dir() {
        return dir;
    }

    @Override
    public String toString() {
        return "Podcast{"
                + "id=" + id + ", "
                + "name=" + name + ", "
                + "dir=" + dir
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Podcast) {
            Podcast that = (Podcast) o;
            // Any Podcast compares equal when all three accessors match, two nulls counting as
            // equal.
            return (this.id == null ? that.id() == null : this.id.equals(that.id()))
                    && (this.name == null ? that.name() == null : this.name.equals(that.name()))
                    && (this.dir == null ? that.dir() == null : this.dir.equals(that.dir()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same multiply-by-1000003-then-XOR scheme per field, in declaration order.
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (dir == null) ? 0 : dir.hashCode();
        return h;
    }

    static final class Builder extends Podcast.Builder {
        private Long id;
        private String name;
        private String dir;
        Builder() {
        }
        @Override
        public Podcast.Builder id(Long id) {
            this.id = id;
            return this;
        }
        @Override
        public Podcast.Builder name(String name) {
            this.name = name;
            return this;
        }
        @Override
        public Podcast.Builder dir(String dir) {
            this.dir = dir;
            return this;
        }
        /**
         * Succeeds even on a fresh Builder, producing a Podcast whose three fields are all null.
         */
        @Override
        public Podcast build() {
            return new AutoValue_Podcast(
                    this.id,
                    this.name,
                    this.dir);
        }
    }

}
