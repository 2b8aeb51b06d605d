/*
 * Groups offline meaning entries into a noun list and a verb list of OfflineMeaningObject, both
 * set through the Builder from builder(). No toBuilder() is declared, so a changed response has to
 * be built anew.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid_base_mobile.utils.ValueModel;

import java.util.List;

@AutoValue
@ValueModel
public abstract class OfflineMeaningResponse {

    public static Builder builder() {
        return new AutoValue_OfflineMeaningResponse.Builder();
    }

    public abstract List<OfflineMeaningObject> noun();
    public abstract List<OfflineMeaningObject> verb();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder noun(List<OfflineMeaningObject> noun);
        public abstract Builder verb(List<OfflineMeaningObject> verb);
        public abstract OfflineMeaningResponse build();
    }
}
