package com.quanotor.billing.entity;

import javax.inject.Inject;

/**
 * Purchase settings handed to the billing library.
 */
public class PurchaseEntity {

    /**
     * Needs no dependencies, so the injection graph can create it directly.
     */
    @Inject
    public PurchaseEntity() {
    }
}
