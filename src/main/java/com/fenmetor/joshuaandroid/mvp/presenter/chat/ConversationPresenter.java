package com.fenmetor.joshuaandroid.mvp.presenter.chat;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.contract.view.screen.conversation.ConversationView;
import com.fenmetor.joshuaandroid.mvp.model.data.DataRepository;
import com.fenmetor.joshuaandroid.mvp.presenter.AppPresenter;
import com.fenmetor.joshuaandroid_base_mobile.core.presenter.environment.PresenterEnvironment;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.PurchasesRepository;

import javax.inject.Inject;

/**
 * The conversation tab: the conference chat is open to everyone, the pocket translator (voice
 * translation) to Pro users only (others get the unlock-Pro alert), and the unlock-Pro banner is
 * shown while the user has no Pro and opens the purchase screen.
 */
public class ConversationPresenter extends AppPresenter<ConversationView> {

    private static final String TAG = "ConversationPresenter";
    private static final String SCREEN = "Conversation screen";

    private final PurchasesRepository mPurchases;

    @Inject
    public ConversationPresenter(PresenterEnvironment environment,
                                 DataRepository dataRepository,
                                 PurchasesRepository purchases) {
        super(environment, dataRepository);
        mPurchases = purchases;
    }

    @Override
    public void onCreate(ConversationView view, @Nullable Bundle savedState) {
        super.onCreate(view, savedState);
        // The banner follows the Pro status: at once and after every purchase or expiry.
        addSubscription(mPurchases.subscribeToProStatus()
                .observeOn(mUIThread)
                .subscribe(this::showProStatus, this::onProStatusError));
    }

    /**
     * The unlock-Pro views are visible exactly while the user is not Pro.
     */
    private void showProStatus(boolean isPro) {
        withNonNullView(view -> view.setBuyProViewsVisible(!isPro));
    }

    /**
     * An error ends the Pro status stream, so the banner is set once from the current status and
     * no longer follows later changes.
     */
    private void onProStatusError(Throwable throwable) {
        logger.e(TAG, "pro status error", throwable);
        showProStatus(mPurchases.isPro());
    }

    public void onConferenceClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Conference");
        withNonNullView(ConversationView::openConferenceScreen);
    }

    /**
     * Pro is checked at click time from the repository, not from the status the banner last
     * showed.
     */
    public void onPocketTranslatorClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Pocket Translator");
        if (mPurchases.isPro()) {
            withNonNullView(ConversationView::openPocketTranslatorScreen);
        } else {
            withNonNullView(ConversationView::openProScreen);
        }
    }

    public void onUnlockProClick() {
        mAnalitycsTracker.trackEvent(SCREEN, "Click Unlock Pro");
        withNonNullView(ConversationView::openPurchaseScreen);
    }
}
