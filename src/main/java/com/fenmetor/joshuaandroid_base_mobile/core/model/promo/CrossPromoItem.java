package com.fenmetor.joshuaandroid_base_mobile.core.model.promo;

/**
 * Another app of the maker offered in the cross-promotion popup.
 */
public class CrossPromoItem {
    /**
     * All three values are kept as given; none is checked for null or empty.
     */
    private final String mName;
    private final String mDescription;
    private final String mIconPath;

    public CrossPromoItem(String name, String description, String iconPath) {
        mName = name;
        mDescription = description;
        mIconPath = iconPath;
    }

    public String name() {
        return mName;
    }

    public String description() {
        return mDescription;
    }

    public String iconPath() {
        return mIconPath;
    }
}
