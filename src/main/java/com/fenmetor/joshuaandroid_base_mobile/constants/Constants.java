package com.fenmetor.joshuaandroid_base_mobile.constants;

/**
 * Values shared by the models and their tables.
 */
public final class Constants {

    /**
     * The id of a model that has no database row yet; a row written from it gets a fresh id.
     */
    public static final Long UNEXISTING_NEW_DB_ITEM_ID = -1L;

    private Constants() {
    }
}
