package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import javax.inject.Inject;

/**
 * Local store of purchases, handed to the billing library.
 */
public class PurchaseRepository {

    /**
     * No dependencies and no state, so every instance behaves alike.
     */
    @Inject
    public PurchaseRepository() {
    }
}
