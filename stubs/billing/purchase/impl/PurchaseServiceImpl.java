package billing.purchase.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.core.billing.model.IapItem;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BillingApi;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo.ActualTime;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchaseApi;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchaseRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid_base_mobile.platform.appinfo.AnalyticsConfig;
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.CrashLogger;
import com.fenmetor.joshuaandroid_base_mobile.utils.purchase.PurchaseEventListener;
import com.quanotor.billing.entity.PurchaseEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * STAND-IN for the billing library's purchase service, which is not served: it talks to no store
 * and the user has paid for nothing.
 *
 * It lists the app's products from a small price table of its own (the store's product list
 * "arrives" on the main thread after a screen is created), answers isPro() with false, and ends
 * every purchase attempt unpaid: listeners get onPurchaseError, nothing is charged. The state is
 * one per process (static), as the real service keeps one store connection, so every injected
 * instance agrees. Only a test may make the user paid, through {@link #setPaidForTests(boolean)}.
 */
public class PurchaseServiceImpl implements PurchasesRepository {

    /** The message of the error every purchase attempt ends with. */
    public static final String PURCHASE_UNAVAILABLE_MESSAGE =
            "Purchases are not available in this build; nothing was charged.";

    /** SKU -> product: the stand-in's own price table (USD). */
    private static final Map<String, IapItem> PRODUCTS = new LinkedHashMap<>();

    static {
        addProduct("com_ralbelix_translator_subscription_year_trial", "Translator Pro, 1 year", "29.99", 7);
        addProduct("com_ralbelix_translator_subscription_year", "Translator Pro, 1 year", "29.99", null);
        addProduct("com_ralbelix_translator_subscription_year_promo", "Translator Pro, 1 year (offer)", "19.99", 7);
        addProduct("com_ralbelix_translator_subscription_month", "Translator Pro, 1 month", "4.99", 3);
        addProduct("com_ralbelix_translator_subscription_month_no_trial", "Translator Pro, 1 month", "4.99", null);
    }

    private static final BehaviorSubject<Boolean> sProStatus = BehaviorSubject.createDefault(false);
    private static final List<PurchaseEventListener> sListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean sPaid;
    private static volatile boolean sItemsLoaded;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public PurchaseServiceImpl(Context context, SharedPreferences sharedPreferences, BillingApi billingApi,
                               CrashLogger crashLogger, SchedulersProvider schedulersProvider, String publicKey,
                               PurchaseEntity purchaseEntity, AnalyticsTracker analyticsTracker, PurchaseApi purchaseApi,
                               PurchaseRepository purchaseRepository, AnalyticsConfig analyticsConfig, ActualTime actualTime) {
    }

    private static void addProduct(String sku, String title, String price, @Nullable Integer trialDays) {
        PRODUCTS.put(sku, new IapItem(sku, title, new BigDecimal(price), "$" + price, trialDays));
    }

    /**
     * For tests only: makes the user paid (Pro) or unpaid again. Nothing else calls it.
     */
    public static void setPaidForTests(boolean paid) {
        sPaid = paid;
        sProStatus.onNext(paid);
    }

    /** A screen opened: the store's product list "arrives" right after, on the main thread. */
    @Override
    public void onCreate(Activity activity) {
        mMainHandler.post(() -> {
            sItemsLoaded = true;
            List<IapItem> items = getIapItems();
            for (PurchaseEventListener listener : sListeners) {
                listener.onIapItemsLoaded(items);
            }
        });
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean isPro() {
        return sPaid;
    }

    @Override
    public Observable<Boolean> subscribeToProStatus() {
        return sProStatus.distinctUntilChanged();
    }

    @Override
    public List<IapItem> getIapItems() {
        if (!sItemsLoaded) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList<>(PRODUCTS.values()));
    }

    @Nullable
    @Override
    public IapItem getIapItem(String sku) {
        return sItemsLoaded ? PRODUCTS.get(sku) : null;
    }

    @Override
    public void purchaseSub(String sku) {
        purchase(sku);
    }

    /**
     * No store is attached: the attempt ends unpaid and the listeners hear of it as an error (an
     * unknown SKU is an error too). A user made paid by a test gets the product at once.
     */
    @Override
    public void purchase(String sku) {
        final IapItem item = PRODUCTS.get(sku);
        mMainHandler.post(() -> {
            if (item == null) {
                notifyError(new IllegalArgumentException("Unknown product: " + sku));
            } else if (sPaid) {
                for (PurchaseEventListener listener : sListeners) {
                    listener.onPurchaseSuccess(item);
                }
                sProStatus.onNext(true);
            } else {
                notifyError(new IllegalStateException(PURCHASE_UNAVAILABLE_MESSAGE));
            }
        });
    }

    private static void notifyError(Throwable error) {
        for (PurchaseEventListener listener : sListeners) {
            listener.onPurchaseError(error);
        }
    }

    @Override
    public void addPurchaseEventListener(PurchaseEventListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    @Override
    public void removePurchaseEventListener(PurchaseEventListener listener) {
        sListeners.remove(listener);
    }

    /** No store screen is ever opened, so no result belongs to a purchase. */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        return false;
    }
}
