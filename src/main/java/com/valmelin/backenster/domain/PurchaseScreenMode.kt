/*
 * Purchase screen variants keyed by integer value, naming which subscription offers appear.
 */
package com.valmelin.backenster.domain

enum class PurchaseScreenMode(val value: Int) {
    YEAR_TRIAL_AND_MONTH_SKU(0),
    YEAR_TRIAL_SKU(1),
    MONTH_SKU(2),
    MONTH_TRIAL_AND_YEAR_SKU(3);
}
