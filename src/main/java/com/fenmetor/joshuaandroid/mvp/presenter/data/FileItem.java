/*
 * Pairs a File with a flag that marks it as a directory that could not be read; both are set
 * through the Builder from builder().
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

import java.io.File;

@AutoValue
public abstract class FileItem {

    public static Builder builder() {
        return new AutoValue_FileItem.Builder();
    }

    public abstract File file();
    public abstract boolean unreadableDir();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder file(File file);
        public abstract Builder unreadableDir(boolean unreadableDir);

        public abstract FileItem build();
    }
}
