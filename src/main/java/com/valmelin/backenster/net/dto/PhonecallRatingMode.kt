/*
 * Integer ids selecting when a call rating prompt is shown.
 */
package com.valmelin.backenster.net.dto

enum class PhonecallRatingMode(val id: Int) {
    NEVER_SHOW(0),
    SHOW_AT_SECOND_APP_START(1),
    SHOW_AFTER_SUCCESS_CALL(2),
    SHOW_AFTER_5_STAR_CALL_QUALITY(3);

    companion object {
        // Unknown ids fall back to NEVER_SHOW
        @JvmStatic
        fun getRatingMode(id: Int): PhonecallRatingMode {
            // Linear scan over the four entries; values() builds a fresh array on each call.
            return values().firstOrNull { it.id == id }
                ?: NEVER_SHOW
        }
    }
}
