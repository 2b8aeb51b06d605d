package com.fenmetor.joshuaandroid_base_mobile.utils.logging

/**
 * The log tag of this object: its class's simple name (see [LogTags.getTAG]).
 */
val Any.TAG: String
    get() = LogTags.getTAG(this)
