/*
 * Ties the shared purchase presenter to one product. The SKU is fixed from the billing system when
 * the presenter is built. onCreate runs init, so ads are off and closeWhenPro is set up before the
 * store list arrives. onIapListLoaded and onTryForFreeClick both use that same SKU.
 */
package com.fenmetor.joshuaandroid.mvp.presenter

import android.os.Bundle
import com.fenmetor.joshuaandroid.business.AdsBusiness
import com.fenmetor.joshuaandroid.core.billing.model.IapItem
import com.fenmetor.joshuaandroid.feature.shared.purchase.AppPurchasePresenter
import com.fenmetor.joshuaandroid.presentation.view.contract.ProView
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository
import com.fenmetor.joshuaandroid.utils.billing.BillingHelper
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository
import com.quanotor.billing.entity.BillingSystem
import javax.inject.Inject

/**
 * The older Pro screen: sells the yearly subscription with a free trial. The button is enabled
 * once the store lists the product; the screen closes when the user has Pro.
 */
class ProPresenter @Inject constructor(
    presenterEnvironment: PresenterEnvironment,
    dataRepository: DataRepository,
    purchases: PurchasesRepository,
    adsBusiness: AdsBusiness,
    billingSystem: BillingSystem
) : AppPurchasePresenter<ProView>(presenterEnvironment, dataRepository, purchases, adsBusiness, billingSystem) {

    /**
     * Resolved once, so the button check and the purchase always name the same product.
     */
    private val screenProductSku = BillingHelper.getYearTrialProductSku(billingSystem)

    override fun getAnalyticsScreenName() = "App Purchase screen"

    /** The screen calls no init of its own, so it starts with the view. */
    override fun onCreate(view: ProView?, savedState: Bundle?) {
        super.onCreate(view, savedState)
        init()
    }

    override fun init() {
        super.init()
        setAdsEnabled(false)
        closeWhenPro()
    }

    override fun onIapListLoaded(iapItems: List<IapItem>) {
        // any is false for an empty list, so the button stays disabled until the store lists this
        // exact SKU.
        view?.enableProButton(iapItems.any { it.sku() == screenProductSku })
    }

    /** The screen tracks the click itself. */
    fun onTryForFreeClick() {
        // The progress dialog is shown before the view starts the store purchase.
        showProgressDialog()
        view?.purchase(screenProductSku)
    }
}
