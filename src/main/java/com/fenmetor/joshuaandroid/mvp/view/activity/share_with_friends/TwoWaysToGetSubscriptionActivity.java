/*
 * Hub screen with a back button and two menu items. One item opens InviteFriendActivity and the
 * other opens ShareWithFriendsActivity, each through its static show method. Injection comes
 * before super.onCreate, and view binding follows it.
 */
package com.fenmetor.joshuaandroid.mvp.view.activity.share_with_friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbelix.translator.R;
import com.fenmetor.joshuaandroid.presentation.view.contract.share.TwoWaysToGetSubscriptionView;
import com.fenmetor.joshuaandroid.mvp.presenter.share.TwoWaysToGetSubscriptionPresenter;
import com.fenmetor.joshuaandroid.mvp.view.activity.abstracts.BaseTranslatorPresenterActivity;

public class TwoWaysToGetSubscriptionActivity extends BaseTranslatorPresenterActivity<TwoWaysToGetSubscriptionPresenter>
            implements TwoWaysToGetSubscriptionView {

    /**
     * A null context is skipped without error.
     */
    public static void show(Context context){
        if (context != null){
            context.startActivity(new Intent(context, TwoWaysToGetSubscriptionActivity.class));
        }
    }

    @OnClick(R.id.ib_back)
    void back(){onBackPressed();}

    @OnClick(R.id.mi_invite_friends)
    void inviteFriends(){InviteFriendActivity.show(this);}

    /**
     * The item with id mi_tel_about_us opens the share screen the same way, stacked above this
     * hub.
     */
    @OnClick(R.id.mi_tel_about_us)
    void shareWithFriend(){ShareWithFriendsActivity.show(this);}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.fenmetor.joshuaandroid.di.AppComponentProvider.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected String getAnalyticScreenName() {
        return "two_ways_to_get_subscription";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_two_ways_to_get_subscription;
    }

    @Override
    protected int getContentLayoutResId() {
        return 0;
    }
}
