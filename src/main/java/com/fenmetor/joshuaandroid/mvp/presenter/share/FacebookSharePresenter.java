/*
 * Base for share screens that open Facebook dialogs. Each presenter owns one callback manager, and
 * subclasses hand it to their view's dialog together with a callback built by shareCallback. The
 * activity result that reaches onActivityResult is passed on to that manager, which then calls the
 * callback. A successful share is tracked under SHARING, SUCCESS and the label. An error is
 * tracked the same way and also shown to the user as a simple error.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.share;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.fenmetor.joshuaandroid.contract.view.BaseActivityView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.ralbelix.translator.R;

/**
 * A screen that shares the app's link through a Facebook dialog: the dialog's result comes back
 * through the activity result to the callback manager, and a share is tracked as the share
 * dialog's are.
 */
public abstract class FacebookSharePresenter<V extends BaseActivityView> extends AppPresenter<V> {

    /**
     * Created once per presenter at construction. The same instance goes to the dialog and
     * receives activity results in onActivityResult.
     */
    protected final CallbackManager mCallbackManager = CallbackManager.Factory.create();

    protected FacebookSharePresenter(PresenterEnvironment environment, DataRepository dataRepository) {
        super(environment, dataRepository);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the base handling, so every result goes through both, including results that
        // are not Facebook's.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tracks a share under the label; a failed share tells the user the message was not sent.
     */
    protected FacebookCallback<Sharer.Result> shareCallback(String label) {
        return new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                mAnalitycsTracker.trackEvent("SHARING", "SUCCESS", label);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                mAnalitycsTracker.trackEvent("SHARING", "ERROR", label);
                showSimpleError(R.string.cant_send_message);
            }
        };
    }
}
