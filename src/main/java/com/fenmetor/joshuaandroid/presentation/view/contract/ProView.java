/*
 * The Pro screen's view calls: the presenter enables the button and starts a purchase by SKU.
 */
package com.fenmetor.joshuaandroid.presentation.view.contract;

import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;

/**
 * The older Pro screen: one try-for-free button.
 */
public interface ProView extends BaseActivityView {

    void enableProButton(Boolean needEnable);

    /** Starts buying the product with this SKU. */
    void purchase(String id);
}
