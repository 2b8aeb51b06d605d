package com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository;

/**
 * The backend's purchase calls, handed to the billing library.
 */
public interface PurchaseApi {
}
