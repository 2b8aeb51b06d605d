package com.vk.sdk;

/**
 * STAND-IN (see VKSdk): a VK session; the stand-in never signs in, so none is made.
 */
public class VKAccessToken {
}
