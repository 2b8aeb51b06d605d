/*
 * A Dagger module that builds the PurchasesRepository binding as a PurchaseServiceImpl. Every
 * dependency is injected from the graph and passed to the constructor, so the graph must supply
 * all twelve parameter types, including an unqualified String for the public key. Dagger binds
 * that String by type alone, so only one such String binding can exist.
 */
package com.quanotor.billing.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanotor.billing.entity.PurchaseEntity;
import com.fenmetor.joshuaandroid.shared.utils.analytics.AnalyticsTracker;
import com.fenmetor.joshuaandroid_base_mobile.platform.appinfo.AnalyticsConfig;
import com.fenmetor.joshuaandroid_base_mobile.data.schedulers.SchedulersProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BillingApi;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repo.ActualTime;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchaseApi;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchaseRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;
import com.fenmetor.joshuaandroid_base_mobile.utils.logging.CrashLogger;

import dagger.Module;
import dagger.Provides;

import billing.purchase.impl.PurchaseServiceImpl;

@Module
public class PurchaseModule {

    /**
     * The input PurchaseRepository and the returned PurchasesRepository are different types, so
     * this is not a binding to itself.
     */
    @Provides
    PurchasesRepository providePurchaseService(
                                          Context context,
                                          SharedPreferences sharedPreferences,
                                          BillingApi billingApi,
                                          CrashLogger crashLogger,
                                          SchedulersProvider schedulersProvider,
                                          String publicKey,
                                          PurchaseEntity purchaseEntity,
                                          AnalyticsTracker analyticsTracker,
                                          PurchaseApi purchaseApi,
                                          ActualTime actualTime,
                                          PurchaseRepository purchaseService,
                                          AnalyticsConfig analyticsConfig) {
        // The constructor takes the arguments in a different order from the method parameters:
        // actualTime goes last, after purchaseService and analyticsConfig. Any change to the
        // signature must keep the two orders matched.
        return new PurchaseServiceImpl(context, sharedPreferences, billingApi, crashLogger, schedulersProvider, publicKey, purchaseEntity, analyticsTracker, purchaseApi, purchaseService, analyticsConfig, actualTime);
    }
}
