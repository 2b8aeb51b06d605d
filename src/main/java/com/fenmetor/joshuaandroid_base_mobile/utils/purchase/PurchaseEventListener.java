package com.fenmetor.joshuaandroid_base_mobile.utils.purchase;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.core.billing.model.IapItem;

import java.util.List;

/**
 * Told by the purchases repository when the store's product list arrives and how a purchase ends.
 * Calls come on the main thread.
 */
public interface PurchaseEventListener {

    void onIapItemsLoaded(List<IapItem> iapItems);

    /**
     * Null is allowed, so a listener must not assume the bought item is known.
     */
    void onPurchaseSuccess(@Nullable IapItem iapItem);

    void onPurchaseCancelled();

    void onPurchaseError(Throwable throwable);
}
