/*
 * Makes Glide load URL images through the OkHttp client supplied by the app component instead of
 * its default network stack. registerComponents injects that client and then registers an OkHttp
 * loader factory for URL-to-stream loads. applyOptions leaves Glide's defaults unchanged.
 */
package com.fenmetor.joshuaandroid.utils.interceptor;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;

import java.io.InputStream;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

/**
 * Glide configuration
 */
public class AppGlideModule implements GlideModule {

    @Inject OkHttpClient okHttpClient;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Must inject before replace, otherwise the loader factory would get a null client.
        AppComponentProvider.getAppComponent().inject(this);

        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
