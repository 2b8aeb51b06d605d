package com.fenmetor.joshuaandroid_base_mobile.utils.push

/**
 * Tells Selnodex pushes from other push messages by their data.
 */
object SelnodexPushHelper {

    /**
     * The data key that Selnodex sets on each of its pushes.
     */
    const val SELNODEX_KEY = "selnodex"

    /**
     * Only the key's presence counts; its value is not read.
     */
    fun isSelnodexPush(data: Map<String, String>): Boolean = data.containsKey(SELNODEX_KEY)
}
