/*
 * Retrofit declaration of the receipt-verification endpoints. Each one posts a receipt body and
 * returns an RxJava Single over a BaseDTO wrapper.
 */
package com.fenmetor.joshuaandroid_base_mobile.mvp.model.api;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.GoogleSubDTO;
import com.fenmetor.joshuaandroid.mvp.model.request.GoogleReceiptBody;
import com.fenmetor.joshuaandroid.mvp.model.request.SamsungReceiptBody;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BillingApi {
    /**
     * Subscription and product verification share GoogleReceiptBody and the GoogleSubDTO result,
     * and differ only in path.
     */
    @POST("purchases/verifyGoogleReceipt")
    Single<BaseDTO<GoogleSubDTO>> verifyGoogleReceipt(@Body GoogleReceiptBody request);

    @POST("purchases/verifyGoogleProductReceipt")
    Single<BaseDTO<GoogleSubDTO>> verifyGoogleProductReceipt(@Body GoogleReceiptBody request);

    /**
     * These two endpoints share SamsungReceiptBody and an untyped Object payload.
     */
    @POST("purchases/verifySamsungReceipt")
    Single<BaseDTO<Object>> verifySamsungReceipt(@Body SamsungReceiptBody body);

    @POST("purchases/verifySamsungProductReceipt")
    Single<BaseDTO<Object>> verifySamsungProductReceipt(@Body SamsungReceiptBody body);
}
