package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

import com.fenmetor.joshuaandroid.core.common.uuid.UuidProvider;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.api.BaseApiJsonInterface;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.ActualTimeDTO;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.dto.BaseDTO;
import com.valmelin.backenster.net.dto.Platform;
import com.valmelin.backenster.net.dto.SubPlatform;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * The backend's base calls, sent with this install's platform, id and sub-platform.
 */
public class AdsApi {
    private final BaseApiJsonInterface mApi;
    private final UuidProvider mUuidProvider;

    @Inject
    public AdsApi(BaseApiJsonInterface api, UuidProvider uuidProvider) {
        mApi = api;
        mUuidProvider = uuidProvider;
    }

    public Single<BaseDTO<ActualTimeDTO>> getActualTime() {
        return mApi.getActualTime(Platform.ANDROID.getApiName(), mUuidProvider.getUuid(), SubPlatform.GOOGLE.getApiName());
    }
}
