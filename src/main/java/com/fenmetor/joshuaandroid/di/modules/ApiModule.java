package com.fenmetor.joshuaandroid.di.modules;

import android.util.Log;

import com.fenmetor.joshuaandroid.mvp.model.api.ApiBaseJsonInterface;
import com.fenmetor.joshuaandroid.mvp.model.api.ApiChatConference;
import com.fenmetor.joshuaandroid.mvp.model.api.ApiJsonInterface;
import com.fenmetor.joshuaandroid.mvp.model.api.ApiLongJsonInterface;
import com.fenmetor.joshuaandroid.mvp.model.api.ApiStringInterface;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BaseApiLongJsonInterface;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BaseApiAuthInterface;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BaseApiJsonInterface;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BillingApi;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchaseApi;
import com.valmelin.backenster.net.api.BackensterApi;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The backend's Retrofit interfaces: the account calls on the accounts base URL, all others on the
 * API base URL; with logging on, every request and its answer's status is written to the log.
 */
@Module
public class ApiModule {
    /**
     * Retrofit needs base URLs that end in "/"; one without it makes building the Retrofit throw.
     */
    private final String mBaseUrl;
    private final String mAuthBaseUrl;
    private final boolean mLogging;

    public ApiModule(String baseUrl, String authBaseUrl, boolean logging) {
        mBaseUrl = baseUrl;
        mAuthBaseUrl = authBaseUrl;
        mLogging = logging;
    }

    /**
     * Both Retrofits are singletons, each with its own OkHttpClient, so they share no connection
     * pool.
     */
    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        return createRetrofit(mBaseUrl);
    }

    @Provides
    @Singleton
    @Named("auth")
    Retrofit provideAuthRetrofit() {
        return createRetrofit(mAuthBaseUrl);
    }

    private Retrofit createRetrofit(String baseUrl) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (mLogging) {
            // This interceptor logs once per call, after the answer arrives. A request that fails
            // throws from proceed before logging, so failures never reach the log.
            client.addInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                // Logs only the method, the full URL with its query, and the status code, never
                // headers or bodies.
                Log.d("Api", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                return response;
            });
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Unscoped, so each injection makes a new proxy on the shared Retrofit.
     */
    @Provides
    BaseApiJsonInterface provideBaseApiJsonInterface(Retrofit retrofit) {
        return retrofit.create(BaseApiJsonInterface.class);
    }

    @Provides
    ApiChatConference provideApiChatConference(Retrofit retrofit) {
        return retrofit.create(ApiChatConference.class);
    }

    @Provides
    BackensterApi provideBackensterApi(Retrofit retrofit) {
        return retrofit.create(BackensterApi.class);
    }

    @Provides
    ApiJsonInterface provideApiJsonInterface(Retrofit retrofit) {
        return retrofit.create(ApiJsonInterface.class);
    }

    /**
     * The favourites calls, which live on the accounts URL.
     */
    @Provides
    @Named("auth")
    ApiJsonInterface provideAuthApiJsonInterface(@Named("auth") Retrofit retrofit) {
        // @Named("auth") keeps this apart from the unnamed ApiJsonInterface: the same interface on
        // another host.
        return retrofit.create(ApiJsonInterface.class);
    }

    @Provides
    ApiLongJsonInterface provideApiLongJsonInterface(Retrofit retrofit) {
        return retrofit.create(ApiLongJsonInterface.class);
    }

    @Provides
    BaseApiLongJsonInterface provideBaseApiLongJsonInterface(Retrofit retrofit) {
        return retrofit.create(BaseApiLongJsonInterface.class);
    }

    /**
     * Scripts and pictures come back as plain text, so the text converter goes first.
     */
    @Provides
    ApiStringInterface provideApiStringInterface(Retrofit retrofit) {
        // newBuilder copies the shared Retrofit's settings without changing it. Inserting at index
        // 0 lets the scalars converter claim String bodies before Gson does.
        Retrofit.Builder builder = retrofit.newBuilder();
        builder.converterFactories().add(0, ScalarsConverterFactory.create());
        return builder.build().create(ApiStringInterface.class);
    }

    @Provides
    ApiBaseJsonInterface provideApiBaseJsonInterface(Retrofit retrofit) {
        return retrofit.create(ApiBaseJsonInterface.class);
    }

    /**
     * Account calls go through the auth Retrofit, never the API one.
     */
    @Provides
    BaseApiAuthInterface provideBaseApiAuthInterface(@Named("auth") Retrofit retrofit) {
        return retrofit.create(BaseApiAuthInterface.class);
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
