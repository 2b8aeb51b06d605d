package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import android.content.Context;

import com.fenmetor.joshuaandroid.core.common.uuid.UuidProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BaseApiJsonInterface;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.ActualTimeDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;
import com.valmelin.backenster.net.api.BackensterApi;
import com.valmelin.backenster.net.dto.AppInfoDto;
import com.valmelin.backenster.net.dto.AppRequest;
import com.valmelin.backenster.net.dto.CrossPromotionConfigResponse;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

import io.reactivex.Single;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * The backend's base calls, sent with this install's platform, id and sub-platform.
 */
public class AdsApi {
    private final BaseApiJsonInterface mApi;
    private final UuidProvider mUuidProvider;
    private final BackensterApi mBackensterApi;
    private final Context mContext;

    @Inject
    public AdsApi(BaseApiJsonInterface api, UuidProvider uuidProvider, BackensterApi backensterApi, Context context) {
        mApi = api;
        mUuidProvider = uuidProvider;
        mBackensterApi = backensterApi;
        mContext = context;
    }

    public Single<BaseDTO<ActualTimeDTO>> getActualTime() {
        // Platform and sub-platform are fixed to ANDROID and GOOGLE here; only the install id from
        // the UuidProvider differs between devices.
        return mApi.getActualTime(Platform.ANDROID.getApiName(), mUuidProvider.getUuid(), SubPlatform.GOOGLE.getApiName());
    }

    /**
     * The maker's other apps for this app, in the device's language (crossPromotionTable/config);
     * a failed HTTP call is an error, the server's own error comes in the answer's err.
     */
    public Single<BaseDTO<List<AppInfoDto>>> getAdditionallyApps() {
        // execute() blocks, and nothing here moves the call off the subscribing thread, so callers
        // must subscribe on a background scheduler.
        return Single.fromCallable(() -> {
            Response<CrossPromotionConfigResponse> response = mBackensterApi.getConfigByLanguage(
                    new AppRequest(mContext.getPackageName(), Locale.getDefault().toString())).execute();
            // A non-2xx reply or an empty body fails the Single with an IOException naming the
            // status, e.g. "HTTP 500", so it never emits null.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("crossPromotionTable/config: HTTP " + response.code());
            }
            return response.body();
        });
    }
}
