package billing.purchase.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BillingApi;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo.ActualTime;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchaseApi;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchaseRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid_base_mobile.platform.appinfo.AnalyticsConfig;
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.CrashLogger;
import com.quanotor.billing.entity.PurchaseEntity;

/**
 * STAND-IN for the billing library's purchase service, which is not served: it talks to no store
 * and the user has paid for nothing.
 */
public class PurchaseServiceImpl implements PurchasesRepository {

    public PurchaseServiceImpl(Context context, SharedPreferences sharedPreferences, BillingApi billingApi,
                               CrashLogger crashLogger, SchedulersProvider schedulersProvider, String publicKey,
                               PurchaseEntity purchaseEntity, AnalyticsTracker analyticsTracker, PurchaseApi purchaseApi,
                               PurchaseRepository purchaseRepository, AnalyticsConfig analyticsConfig, ActualTime actualTime) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
