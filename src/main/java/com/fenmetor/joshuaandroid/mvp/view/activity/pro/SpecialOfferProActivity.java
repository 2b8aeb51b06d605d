/*
 * Shows a promotional offer with a try-for-free button and a maybe-later button. A try click goes
 * to the presenter, and purchase, which the presenter can call, passes a product id to the
 * repository. Activity results go to the repository before the base class sees them. The
 * repository follows the activity lifecycle: onCreate after injection, then onResume, then
 * onDestroy before the base class's teardown.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.pro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.presentation.view.contract.pro.SpecialOfferProView;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.mvp.presenter.pro.SpecialOfferProPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;

/**
 * Promotional Pro offer screen; purchase flow goes through the injected PurchasesRepository and the
 * buy button is enabled by the presenter.
 */
public class SpecialOfferProActivity extends BaseTranslatorPresenterActivity<SpecialOfferProPresenter> implements SpecialOfferProView {
    @BindView(R.id.try_for_free_button) Button mTryForFreeButton;

    @Inject PurchasesRepository mPurchases;

    public static void show(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, SpecialOfferProActivity.class));
        }
    }

    @OnClick(R.id.thanks_maybe_later_button)
    void back() {
        // The event is tracked before finishScreen, so it is recorded even though the screen then
        // closes.
        mTracker.trackEvent("Promotion screen", "Click Maybe Later");

        finishScreen();
    }

    @Override
    public void enableBuyButton(Boolean enable) {
        mTryForFreeButton.setEnabled(enable);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_special_offer_pro;
    }


    @Override
    protected int getContentLayoutResId() {
        return R.id.rl_root;
    }

    @Override
    protected String getAnalyticScreenName() {
        return "Promotion screen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        // The repository gets this activity here, after injection has set mPurchases; onResume and
        // onDestroy below forward the rest of the lifecycle to it.
        mPurchases.onCreate(this);

        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPurchases.onResume();
    }

    @Override
    protected void onDestroy() {
        // The repository is released before the base class's onDestroy runs, the reverse of the
        // order used in onCreate.
        mPurchases.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results are consumed by the purchase manager first
        boolean handled = mPurchases != null && mPurchases.handleActivityResult(requestCode, resultCode, data);
        // The null check covers a result that arrives before injection. When the repository
        // reports the result as handled (true), the base class never sees it; otherwise the result
        // falls through to super.
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.try_for_free_button)
    public void onTryForFreeClick() {
        mPresenter.onTryForFreeClick();
    }

    @Override
    public void purchase(String purchaseId) {
        mPurchases.purchase(purchaseId);
    }
}
