/*
 * Holds one ad's id, title, description, icon path and link as an immutable value; MAP builds it
 * from an AdDto through the builder that AutoValue_AdsItem implements.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.data;

import com.valmelin.backenster.net.dto.AdDto;

import io.reactivex.functions.Function;

public abstract class AdsItem {
    /**
     * The id comes from the DTO's last index, iconPath from its asset URL and link from its ads
     * URL; nulls pass through unchecked.
     */
    public static final Function<AdDto, AdsItem> MAP = dto -> builder().id(dto.getLastIndex())
            .title(dto.getTitle())
            .description(dto.getDescription())
            .iconPath(dto.getAssetUrl())
            .link(dto.getAdsUrl())
            .build();

    public abstract Long id();

    public abstract String title();

    public abstract String description();

    public abstract String iconPath();

    public abstract String link();

    abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_AdsItem.Builder();
    }

    public abstract static class Builder {
        public abstract Builder id(Long id);

        public abstract Builder title(String title);

        public abstract Builder description(String description);

        public abstract Builder iconPath(String iconPath);

        public abstract Builder link(String link);

        public abstract AdsItem build();
    }
}
