package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.di.modules.ViewModule;
import com.google.gson.Gson;
import com.valmelin.backenster.net.api.BackensterApi;
import com.valmelin.backenster.net.dto.AppConfigRequest;
import com.valmelin.backenster.net.dto.AppConfigResponse;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SiteConfig;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's remote settings.
 *
 * The configuration comes from the backend's app/config call ({@link BackensterApi#getConfig}),
 * once per run; the last answer is kept in the preferences and used while the server cannot be
 * reached, and the built-in defaults ({@code new SiteConfig()}) before any answer ever arrived.
 */
@Singleton
public class AppSettings {
    private static final String TAG = "AppSettings";
    private static final String KEY_SITE_CONFIG_JSON = "KEY_SITE_CONFIG_JSON";

    private final BackensterApi mBackensterApi;
    private final Context mContext;
    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();
    /**
     * Set only after a successful answer and never cleared. volatile so the unlocked checks in
     * get() and loadConfig() see it without taking the lock.
     */
    @Nullable
    private volatile SiteConfig mLoadedConfig;

    @Inject
    public AppSettings(BackensterApi backensterApi, Context context, SharedPreferences preferences) {
        mBackensterApi = backensterApi;
        mContext = context;
        mPreferences = preferences;
    }

    /**
     * The server's app configuration: at once when already loaded in this run, else after the
     * request (made on the IO scheduler). This never fails: without an answer it gives the saved or
     * default config.
     */
    public Single<SiteConfig> get() {
        // Read into a local once, so the check and the return use the same value.
        SiteConfig loaded = mLoadedConfig;
        if (loaded != null) {
            return Single.just(loaded);
        }
        // Before the answer, each get() builds its own Single; concurrent subscribers are
        // serialized by the lock in loadConfig().
        return Single.fromCallable(this::loadConfig).subscribeOn(Schedulers.io());
    }

    private SiteConfig loadConfig() {
        SiteConfig loaded = mLoadedConfig;
        if (loaded != null) {
            return loaded;
        }
        // Double-checked: a caller that waited on the lock returns what the earlier holder loaded
        // instead of sending a second request.
        synchronized (this) {
            if (mLoadedConfig != null) {
                return mLoadedConfig;
            }
            try {
                AppConfigRequest request = new AppConfigRequest(mContext.getPackageName(),
                        ViewModule.md5(mContext), Platform.ANDROID.getApiName());
                Response<AppConfigResponse> response = mBackensterApi.getConfig(request).execute();
                AppConfigResponse body = response.body();
                // A 2xx reply without a config counts as a failure; the server's err is only
                // logged.
                if (response.isSuccessful() && body != null && body.getConfig() != null) {
                    mLoadedConfig = body.getConfig();
                    // Saved for later runs that can't reach the server.
                    mPreferences.edit().putString(KEY_SITE_CONFIG_JSON, mGson.toJson(mLoadedConfig)).apply();
                    return mLoadedConfig;
                }
                Log.w(TAG, "app/config gave no config: HTTP " + response.code()
                        + (body != null ? ", err=" + body.getErr() : ""));
            } catch (Exception e) {
                Log.w(TAG, "app/config failed", e);
            }
            // The fallback is not kept in mLoadedConfig, so the next call asks the server again.
            return getSavedOrDefaultConfig();
        }
    }

    /**
     * The configuration the server gave in this run; null before it arrived.
     */
    @Nullable
    public SiteConfig getConfig() {
        return mLoadedConfig;
    }

    /**
     * The configuration without this run's answer: the last one saved, else the defaults.
     */
    public SiteConfig getRawConfig(Context context) {
        return getSavedOrDefaultConfig();
    }

    private SiteConfig getSavedOrDefaultConfig() {
        String json = mPreferences.getString(KEY_SITE_CONFIG_JSON, null);
        if (json != null) {
            try {
                // Gson gives null for an empty string and throws a JsonSyntaxException, a
                // RuntimeException, for malformed JSON; both fall back to the defaults.
                SiteConfig saved = mGson.fromJson(json, SiteConfig.class);
                if (saved != null) {
                    return saved;
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "saved config unreadable", e);
            }
        }
        // A new default object on every call, so changes made to it are not kept.
        return new SiteConfig();
    }

    /**
     * Whether the user's switch is on (its default until the user changed it).
     */
    public boolean isEnable(com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType type) {
        return isEnable(type, type.getDefaultValue());
    }

    /**
     * Whether the user's switch is on, defaultValue until the user changed it.
     */
    public boolean isEnable(com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType type, boolean defaultValue) {
        return mPreferences.getBoolean(type.getKey(), defaultValue);
    }

    public void setEnable(com.fenmetor.joshuaandroid_base_mobile.constants.SystemSetType type, boolean enable) {
        mPreferences.edit().putBoolean(type.getKey(), enable).apply();
    }

    /**
     * These keys share one preferences file with the SystemSetType keys and the saved config, so
     * they must differ from them.
     */
    private static final String KEY_WEB_LANG_CODE = "KEY_WEB_LANG_CODE";
    private static final String KEY_APP_LANG_CODE = "KEY_APP_LANG_CODE";

    /**
     * The language (full code, "de_DE") websites are translated into; null until the user chose
     * one.
     */
    @Nullable
    public String getWebLangCode() {
        return mPreferences.getString(KEY_WEB_LANG_CODE, null);
    }

    public void setWebLangCode(String code) {
        mPreferences.edit().putString(KEY_WEB_LANG_CODE, code).apply();
    }

    /**
     * The language the user chose for the app (the system settings' app language), null until chosen.
     */
    @Nullable
    public String getAppLangCode() {
        return mPreferences.getString(KEY_APP_LANG_CODE, null);
    }

    public void setAppLangCode(String code) {
        mPreferences.edit().putString(KEY_APP_LANG_CODE, code).apply();
    }
}
