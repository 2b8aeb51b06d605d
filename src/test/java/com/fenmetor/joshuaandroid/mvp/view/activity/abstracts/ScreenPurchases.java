package com.fenmetor.joshuaandroid.mvp.view.activity.abstracts;

import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;

/**
 * The purchases repository a translator screen was given (its injected field), for tests that ask
 * whether the user has Pro as the screen sees it.
 */
public final class ScreenPurchases {
    /**
     * Never instantiated; only the static accessor is used.
     */
    private ScreenPurchases() {
    }

    /**
     * Kept in the screens' package so it can read the injected field directly.
     */
    public static PurchasesRepository of(BaseTranslatorPresenterActivity<?> screen) {
        return screen.mPurchases;
    }
}
