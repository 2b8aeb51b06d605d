package com.vk.sdk.api;

/**
 * STAND-IN (see com.vk.sdk.VKSdk): a VK call's failure.
 */
public class VKError {

    /** The captcha image a VK call asks to be solved; the stand-in asks for none. */
    public String captchaImg;
}
