/*
 * Holds one promo app's description, icon path, name and page path as an immutable value built
 * through a fluent builder; MAP turns an AppInfoDto into such a value, and
 * AutoValue_AdditionalAppInfo supplies the concrete class and builder.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.valmelin.backenster.net.dto.AppInfoDto;
import com.fenmetor.joshuaandroid_base_mobile.ui.model.promo.CrossPromoApp;
import com.fenmetor.joshuaandroid_base_mobile.utils.AutoValue;

import io.reactivex.functions.Function;

@AutoValue
public abstract class AdditionalAppInfo implements CrossPromoApp {
    /**
     * The DTO's description goes to description, its asset URL to iconPath, its title to name and
     * its store id to pagePath; null DTO fields stay null because the builder accepts nulls.
     */
    public static final Function<AppInfoDto, AdditionalAppInfo> MAP = dto -> builder().description(dto.getDescription())
            .iconPath(dto.getAssetUrl())
            .name(dto.getTitle())
            .pagePath(dto.getStoreId())
            .build();

    public abstract String description();

    public abstract String iconPath();

    public abstract String name();

    public abstract String pagePath();

    abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_AdditionalAppInfo.Builder();
    }

    public abstract static class Builder {
        public abstract Builder description(String description);

        public abstract Builder iconPath(String iconPath);

        public abstract Builder name(String name);

        public abstract Builder pagePath(String pagePath);

        public abstract AdditionalAppInfo build();
    }
}
