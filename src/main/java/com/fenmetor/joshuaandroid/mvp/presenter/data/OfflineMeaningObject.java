/*
 * Holds one offline meaning entry as a syns string and its translatedSyns counterpart, both set
 * through builder(). OfflineMeaningResponse collects these in its noun and verb lists.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid_base_mobile.utils.ValueModel;

@AutoValue
@ValueModel
public abstract class OfflineMeaningObject {

    public static Builder builder() {
        return new AutoValue_OfflineMeaningObject.Builder();
    }

    public abstract String syns();
    public abstract String translatedSyns();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder syns(String syns);
        public abstract Builder translatedSyns(String translatedSyns);
        public abstract OfflineMeaningObject build();
    }

}
