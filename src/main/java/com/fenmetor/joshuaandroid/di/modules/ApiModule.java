package com.fenmetor.joshuaandroid.di.modules;

import android.util.Log;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BaseApiJsonInterface;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BillingApi;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchaseApi;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Singleton;

/**
 * The backend's Retrofit interfaces, all on one base URL; with logging on, every request and its
 * answer's status is written to the log.
 */
@Module
public class ApiModule {
    private final String mBaseUrl;
    private final boolean mLogging;

    public ApiModule(String baseUrl, boolean logging) {
        mBaseUrl = baseUrl;
        mLogging = logging;
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (mLogging) {
            client.addInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                Log.d("Api", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                return response;
            });
        }
        return new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    BaseApiJsonInterface provideBaseApiJsonInterface(Retrofit retrofit) {
        return retrofit.create(BaseApiJsonInterface.class);
    }

    @Provides
    BillingApi provideBillingApi(Retrofit retrofit) {
        return retrofit.create(BillingApi.class);
    }

    @Provides
    PurchaseApi providePurchaseApi(Retrofit retrofit) {
        return retrofit.create(PurchaseApi.class);
    }
}
