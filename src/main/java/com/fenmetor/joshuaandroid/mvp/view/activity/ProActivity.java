/*
 * Runs the purchase screen. It forwards lifecycle calls and activity results to an injected
 * PurchasesRepository and sends the buy tap to the presenter. The presenter in turn enables the
 * buy button or starts a purchase through the ProView methods. Each tap is first logged under the
 * same analytics screen name that getAnalyticScreenName returns.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.di.AppComponentProvider;
import com.fenmetor.joshuaandroid.presentation.view.contract.ProView;
import com.fenmetor.joshuaandroid.mvp.presenter.ProPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;

public class ProActivity extends BaseTranslatorPresenterActivity<ProPresenter> implements ProView {
    @BindView(R.id.try_for_free_button)
    Button mTryForFreeButton;

    @Inject
    PurchasesRepository mPurchases;

    public static void show(Context context) {
        // A null context is ignored and the screen simply does not open.
        if (context != null) {
            Intent intent = new Intent(context, ProActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected String getAnalyticScreenName() {
        return "App Purchase screen";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pro_new;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.id.rl_root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mPurchases is set before any base-class code
        // runs and before it is used two lines below.
        AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        mPurchases.onCreate(this);
        // Binding comes after super.onCreate because ButterKnife searches the window's decor view
        // and throws if try_for_free_button is not yet in it.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPurchases.onResume();
    }

    @Override
    protected void onDestroy() {
        // The repository is torn down before the base class, the reverse of onCreate, where it
        // starts after super.onCreate.
        mPurchases.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.try_for_free_button)
    void  onTryForFreeClick() {
        mTracker.trackEvent("App Purchase screen", "Click Buy");
        mPresenter.onTryForFreeClick();
    }

    @OnClick(R.id.ib_hide_pro_screen)
    void back() {
        mTracker.trackEvent("App Purchase screen", "Click Close");
        finishScreen();
    }

    @OnClick(R.id.tv_already_user_pro_screen)
    void onAlreadyQuanotorUserClick() {
        mTracker.trackEvent("App Purchase screen", "Click Login");
        mScreenNavigator.openMainAuthScreen(this);
    }

    @Override
    public void enableProButton(Boolean needEnable) {
        // needEnable must not be null, since setEnabled takes a primitive boolean.
        mTryForFreeButton.setEnabled(needEnable);
    }

    @Override
    public void purchase(String id) {
        mPurchases.purchase(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When the repository claims the result, super is skipped and the base class never sees
        // it; a null repository falls through to normal handling.
        if(mPurchases != null && mPurchases.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
