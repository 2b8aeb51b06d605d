/*
 * Ties the shared purchase presenter to the yearly promo product. The SKU is read once from the
 * billing system. onCreate runs init, so ads are off and closeWhenPro is set up before the store
 * list arrives. The button check and the purchase both use that one SKU.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.pro

import android.os.Bundle
import com.fenmetor.joshuaandroid.business.AdsBusiness
import com.fenmetor.joshuaandroid.core.billing.model.IapItem
import com.fenmetor.joshuaandroid.feature.shared.purchase.AppPurchasePresenter
import com.fenmetor.joshuaandroid.presentation.view.contract.pro.SpecialOfferProView
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.utils.billing.BillingHelper
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository
import com.quanotor.billing.entity.BillingSystem
import javax.inject.Inject

/**
 * The special-offer Pro screen: sells the yearly promo subscription. The buy button is enabled
 * once the store lists the product; the screen closes when the user has Pro.
 */
class SpecialOfferProPresenter @Inject constructor(
    presenterEnvironment: PresenterEnvironment,
    dataRepository: DataRepository,
    purchases: PurchasesRepository,
    adsBusiness: AdsBusiness,
    billingSystem: BillingSystem
) : AppPurchasePresenter<SpecialOfferProView>(presenterEnvironment, dataRepository, purchases, adsBusiness, billingSystem) {

    /**
     * Resolved once, so the enabled button and the purchase can never refer to different products.
     */
    private val screenProductSku = BillingHelper.getYearProductPromoSku(billingSystem)

    override fun getAnalyticsScreenName() = "Promotion screen"

    /** The screen calls no init of its own, so it starts with the view. */
    override fun onCreate(view: SpecialOfferProView?, savedState: Bundle?) {
        super.onCreate(view, savedState)
        init()
    }

    override fun init() {
        super.init()
        setAdsEnabled(false)
        closeWhenPro()
    }

    override fun onIapListLoaded(iapItems: List<IapItem>) {
        // any is false for an empty list, so the buy button stays disabled until the store lists
        // this SKU.
        view?.enableBuyButton(iapItems.any { it.sku() == screenProductSku })
    }

    fun onTryForFreeClick() {
        // This presenter tracks the click itself, with the SKU as a parameter, before the progress
        // dialog and the purchase; ProPresenter leaves tracking to its screen.
        trackEvent("Click Buy", mapOf("sku" to screenProductSku))
        showProgressDialog()
        view?.purchase(screenProductSku)
    }
}
