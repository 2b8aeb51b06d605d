package backend.config.purchase.mode

import com.valmelin.backenster.domain.PurchaseScreenMode
import com.valmelin.backenster.net.dto.SiteConfig

/**
 * Which products the purchase screens offer, as the server's app configuration says. An unknown
 * value gives the default mode, a yearly trial plus a monthly subscription.
 */
object PurchaseSliderModes {

    /**
     * Used for both screens whenever the configured number matches no PurchaseScreenMode value.
     */
    private val DEFAULT_MODE = PurchaseScreenMode.YEAR_TRIAL_AND_MONTH_SKU

    /** The mode of the main purchase screen. */
    @JvmStatic
    fun getPurchaseScreenMode(config: SiteConfig): PurchaseScreenMode = fromValue(config.purchaseScreenMode)

    /** The mode of the purchase slider screen. */
    @JvmStatic
    fun getPurchaseSliderScreenMode(config: SiteConfig): PurchaseScreenMode = fromValue(config.purchaseSliderScreenMode)

    /**
     * The first constant whose value matches wins, so two constants sharing a value would resolve
     * to the earlier one.
     */
    private fun fromValue(value: Int): PurchaseScreenMode =
        PurchaseScreenMode.values().firstOrNull { it.value == value } ?: DEFAULT_MODE
}
