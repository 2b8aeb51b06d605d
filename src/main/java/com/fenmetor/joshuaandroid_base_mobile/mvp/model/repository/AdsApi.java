package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import android.content.Context;

import com.fenmetor.joshuaandroid.di.modules.ViewModule;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BaseApiJsonInterface;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.ActualTimeDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * The backend's base calls, sent with this device's platform, id and sub-platform.
 */
public class AdsApi {
    private final BaseApiJsonInterface mApi;
    private final Context mContext;

    @Inject
    public AdsApi(BaseApiJsonInterface api, Context context) {
        mApi = api;
        mContext = context;
    }

    public Single<BaseDTO<ActualTimeDTO>> getActualTime() {
        return mApi.getActualTime(Platform.ANDROID.getApiName(), ViewModule.md5(mContext), SubPlatform.GOOGLE.getApiName());
    }
}
