package com.fenmetor.joshuaandroid_base_mobile.core.presenter.account;

import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.core.view.contract.account.EditProfileView;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.User;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository;
import com.fenmetor.joshuaandroid_base_mobile.mvp.presenter.BasePresenter;

import javax.inject.Inject;

/**
 * The edit-profile screen shows the signed-in user's name and e-mail. The auth backend has no call
 * to change them (and the screen keeps both fields read-only), so "done" closes the screen.
 * Without a session the screen closes at once.
 */
public class EditProfilePresenter extends BasePresenter<EditProfileView> {

    private static final String SCREEN = "Edit Profile screen";

    private final AccountRepository mAccountRepository;

    @Inject
    public EditProfilePresenter(PresenterEnvironment environment, AccountRepository accountRepository) {
        super(environment);
        mAccountRepository = accountRepository;
    }

    /**
     * The user is shown from onStart: the screen finds its fields only after onCreate.
     */
    @Override
    public void onStart() {
        // This runs on every start, so a session that ended while the screen was away closes it on
        // return.
        super.onStart();
        User user = mAccountRepository.getUser();
        if (user == null) {
            withNonNullView(EditProfileView::finishScreen);
            return;
        }
        withNonNullView(view -> view.showUser(user));
    }

    /**
     * The fields are read-only and the backend has no update call: "done" just closes the screen.
     */
    public void edit(String name, String email) {
        // The click is tracked before the screen closes. name and email are not read.
        mAnalitycsTracker.trackEvent(SCREEN, "Click Done");
        withNonNullView(view -> {
            view.hideKeyboard();
            view.finishScreen();
        });
    }
}
