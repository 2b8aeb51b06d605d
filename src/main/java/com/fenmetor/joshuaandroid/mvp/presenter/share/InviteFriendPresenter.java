/*
 * Opens a Messenger share dialog through the view, using the inherited callback manager and a
 * callback that tracks results under the label FB_MESSENGER. The dialog's result returns through
 * the inherited onActivityResult.
 */
package com.fenmetor.joshuaandroid.mvp.presenter.share;

import com.fenmetor.joshuaandroid.presentation.view.contract.share.InviteFriendView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;

import javax.inject.Inject;

/**
 * Invites friends with a Messenger message holding the app's link.
 */
public class InviteFriendPresenter extends FacebookSharePresenter<InviteFriendView> {

    @Inject
    public InviteFriendPresenter(PresenterEnvironment environment, DataRepository dataRepository) {
        super(environment, dataRepository);
    }

    /**
     * Does nothing when no view is attached.
     */
    public void shareFbShareMessage() {
        withNonNullView(view -> view.showFbShareMessageDialog(mCallbackManager, shareCallback("FB_MESSENGER")));
    }
}
