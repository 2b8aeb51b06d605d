/*
 * Describes one mode entry by a name, a hint text, an Android drawable resource id and a list of
 * Language entries, built through builder(). drawableResId is an int id, so it has to be resolved
 * through the app's resources before it can be drawn.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.db.model.Language;

import java.util.List;

@AutoValue
public abstract class ProMode {

    public static Builder builder() {
        return new AutoValue_ProMode.Builder();
    }

    public abstract String name();
    public abstract String hint();
    public abstract int drawableResId();
    public abstract List<Language> langs();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder name(String name);
        public abstract Builder hint(String hint);
        public abstract Builder drawableResId(int drawableResId);
        public abstract Builder langs(List<Language> langs);
        public abstract ProMode build();
    }
}
