package com.fenmetor.joshuaandroid.mvp.presenter.data;

import java.io.File;

/**
 * Value type behind FileItem (kept by hand, in the shape AutoValue generates). Every field may be
 * null, and build() performs no checks.
 */
final class AutoValue_FileItem extends FileItem {

    private final File file;
    private final boolean unreadableDir;

    private AutoValue_FileItem(
            File file,
            boolean unreadableDir) {
        this.file = file;
        this.unreadableDir = unreadableDir;
    }

    @Override
    public File file() {
        return file;
    }

    @Override
    public boolean unreadableDir() {
        return unreadableDir;
    }

    @Override
    public String toString() {
        return "FileItem{" + "file=" + file + ", " + "unreadableDir=" + unreadableDir + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FileItem)) {
            return false;
        }
        FileItem that = (FileItem) o;
        // unreadableDir is boxed for Objects.equals; two items with null files and the same flag
        // are equal.
        return java.util.Objects.equals(file, that.file())
                && java.util.Objects.equals(unreadableDir, that.unreadableDir());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(file, unreadableDir);
    }

    static final class Builder extends FileItem.Builder {
        private File file;
        private boolean unreadableDir;

        Builder() {
        }

        @Override
        public FileItem.Builder file(File file) {
            this.file = file;
            return this;
        }

        @Override
        public FileItem.Builder unreadableDir(boolean unreadableDir) {
            this.unreadableDir = unreadableDir;
            return this;
        }

        @Override
        public FileItem build() {
            // An unset file stays null and an unset unreadableDir stays false.
            return new AutoValue_FileItem(this.file, this.unreadableDir);
        }
    }
}
