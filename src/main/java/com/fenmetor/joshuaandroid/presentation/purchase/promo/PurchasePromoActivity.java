/*
 * Shows a purchase promotion screen whose two buttons pass their taps to an injected presenter,
 * while the presenter drives the buy button's text, progress indicator and enabled state back
 * through the view methods. onCreate injects, runs the base setup, inflates the layout, calls the
 * presenter's init and only then wires the click listeners.
 */
package com.fenmetor.joshuaandroid.presentation.purchase.promo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenmetor.joshuaandroid.presentation.shared.activity.BaseTranslatorPresenterActivity;

import com.ralbelix.translator.databinding.PurchasePromoBinding;
import y5.App;
import y7.ViewUtils;

public class PurchasePromoActivity extends BaseTranslatorPresenterActivity<PurchasePromoPresenter> implements PurchasePromoView {

    private PurchasePromoBinding binding;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection comes first so mPresenter is populated before init is called below.
        App.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        binding = PurchasePromoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // binding is already assigned here, so view callbacks the presenter makes during init can
        // reach the inflated views.
        mPresenter.init();

        initClickListeners();
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Promotion screen";
    }

    private void initClickListeners() {
        binding.tryForFreeButton.setOnClickListener(v -> mPresenter.onBuyButtonClick());
        binding.thanksMaybeLaterButton.setOnClickListener(v -> mPresenter.onMaybeLaterClick());
    }

    /**
     * A null context is ignored and no screen is started.
     */
    public static void show(final Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, PurchasePromoActivity.class));
        }
    }

    @Override
    public void showBuyButtonText(String buyText) {
        binding.tryForFreeButton.setText(buyText);
    }

    @Override
    public void showBuyButtonLoading(Boolean show) {
        ViewUtils.setViewVisible(binding.purchaseButtonProgressBar, show);
    }

    @Override
    public void enableBuyButton(Boolean enable) {
        binding.tryForFreeButton.setEnabled(enable);
    }

    /**
     * super.onBackPressed is not called, so leaving the screen on back depends entirely on what
     * the presenter does.
     */
    @Override
    public void onBackPressed() {
        mPresenter.onBackHardwareClick();
    }

}
