/*
 * The presenter turns the buy button on or off and starts a purchase by its SKU through these two
 * calls.
 */
package com.fenmetor.joshuaandroid.presentation.view.contract.pro;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The special-offer Pro screen: one buy (try for free) button.
 */
public interface SpecialOfferProView extends BaseActivityView {

    void enableBuyButton(Boolean enable);

    /** Starts buying the product with this SKU. */
    void purchase(String purchaseId);
}
