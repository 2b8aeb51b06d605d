/*
 * Describes one detected object by an int named letters, a float score, an object name and a
 * source name, built through builder(). It implements Serializable, so whole instances can pass
 * through Java serialization.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;
import com.fenmetor.joshuaandroid_base_mobile.utils.ValueModel;

import java.io.Serializable;

@AutoValue
@ValueModel
public abstract class DetectedObject implements Serializable {
    /**
     * Fixed explicitly so that Java serialization does not compute a default UID from the class
     * shape.
     */
    private static final long serialVersionUID = 0L;

    public static Builder builder() {
        return new AutoValue_DetectedObject.Builder();
    }

    public abstract int letters();
    public abstract float score();
    public abstract String objectName();
    public abstract String objectSourceName();

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder letters(int letters);
        public abstract Builder score(float score);
        public abstract Builder objectName(String name);
        public abstract Builder objectSourceName(String name);
        public abstract DetectedObject build();
    }
}
