package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.core.billing.model.IapItem;
import com.fenmetor.joshuaandroid_base_mobile.utils.purchase.PurchaseEventListener;

import java.util.List;

import io.reactivex.Observable;

/**
 * The user's purchases, tied to the lifecycle of the screen that shows them.
 */
public interface PurchasesRepository {

    /**
     * To be called from the matching lifecycle callbacks of the screen that shows the purchases.
     */
    void onCreate(Activity activity);

    void onResume();

    void onDestroy();

    /** Whether the user has Pro (an active subscription or a bought product). */
    boolean isPro();

    /** The Pro status now and after each change. */
    Observable<Boolean> subscribeToProStatus();

    /** The products the store has listed so far (empty until they are loaded). */
    List<IapItem> getIapItems();

    /** The listed product with this SKU, or null when it is not (yet) listed. */
    @Nullable
    IapItem getIapItem(String sku);

    /** Starts buying the subscription with this SKU; the outcome goes to the listeners. */
    void purchaseSub(String sku);

    /** Starts buying the product with this SKU; the outcome goes to the listeners. */
    void purchase(String sku);

    /**
     * Listeners get the outcome of purchaseSub and purchase. Remove each one that was added, or
     * the repository keeps holding it.
     */
    void addPurchaseEventListener(PurchaseEventListener listener);

    void removePurchaseEventListener(PurchaseEventListener listener);

    /** Returns true when the result belonged to a purchase flow and was consumed. */
    boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
