package com.vk.sdk;

import com.vk.sdk.api.VKError;

/**
 * STAND-IN (see VKSdk): the outcome of a VK call.
 */
public interface VKCallback<RESULT> {

    void onResult(RESULT result);

    void onError(VKError error);
}
