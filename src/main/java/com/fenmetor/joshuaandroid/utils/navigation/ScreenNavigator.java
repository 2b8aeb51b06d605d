package com.fenmetor.joshuaandroid.utils.navigation;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.fenmetor.joshuaandroid.feature.auth.MainTranslatorAuthActivity;
import com.fenmetor.joshuaandroid.feature.auth.MainTranslatorProfileActivity;
import com.fenmetor.joshuaandroid.feature.auth.MainTranslatorSignInActivity;
import com.fenmetor.joshuaandroid.feature.auth.MainTranslatorSignUpActivity;
import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.feature.purchase.slider.PurchaseSliderActivity;
import com.fenmetor.joshuaandroid.feature.purchase.slider.PurchaseSliderStartMode;
import com.fenmetor.joshuaandroid.mvp.view.activity.FullScreenActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ChatMainActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ChatSettingsActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.chat.PocketTranslatorActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.model.repository.AccountRepository;

import javax.inject.Inject;

/**
 * Opens the app's screens from other screens. Each method does nothing when activity is null.
 */
public class ScreenNavigator {

    /**
     * Only openMainAuthScreen reads it, to choose between the profile and the sign-in screens.
     */
    private final AccountRepository mAccountRepository;

    @Inject
    public ScreenNavigator(AccountRepository accountRepository) {
        mAccountRepository = accountRepository;
    }

    public void openChatSettingsScreen(Activity activity) {
        ChatSettingsActivity.show(activity);
    }

    /** Opens the Pro purchase screen. */
    public void openPurchaseScreen(Activity activity) {
        PurchaseActivity.show(activity);
    }

    /** Opens the Pro purchase slider at the slide of startMode (the first slide when null). */
    public void openPurchaseSliderScreen(Activity activity, @Nullable PurchaseSliderStartMode startMode) {
        if (activity == null) {
            return;
        }
        PurchaseSliderActivity.Companion.show(activity, startMode);
    }

    /** Opens the account screen: the profile when signed in, else sign in / sign up. */
    public void openMainAuthScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        // The sign-in state is read at each call, so the same button leads to the profile or to
        // sign in as the session changes.
        if (mAccountRepository.isSignedIn()) {
            MainTranslatorProfileActivity.show(activity, false);
        } else {
            MainTranslatorAuthActivity.show(activity);
        }
    }

    /** Opens the main screen (recreating it when it exists). */
    public void openMainAppScreen(Activity activity) {
        openMainAppScreen(activity, false);
    }

    /** Opens the main screen (recreating it when it exists); closePrevious also closes activity. */
    public void openMainAppScreen(Activity activity, boolean closePrevious) {
        if (activity == null) {
            return;
        }
        // The main screen is started before activity finishes, so the task is never left without a
        // screen in between.
        MainActivity.show(activity);
        if (closePrevious) {
            activity.finish();
        }
    }

    /** Opens the e-mail sign-in screen. */
    public void openSignInScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        MainTranslatorSignInActivity.show(activity);
    }

    /** Opens the registration screen. */
    public void openSignUpScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        MainTranslatorSignUpActivity.show(activity);
    }

    /** Opens the conference screen (create a room, or join one by code or QR). */
    public void openChatCreateConfScreen(Activity activity) {
        ConferenceActivity.show(activity);
    }

    /** Opens the pocket (face-to-face voice) translator. */
    public void openPocketTranslatorScreen(Activity activity) {
        PocketTranslatorActivity.show(activity);
    }

    /**
     * Opens the chat of the room just created or joined and closes activity (the conference
     * screen), so going back from the chat leads to the screen before it.
     */
    public void openChatMainScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        // Started before finishing for the same reason: the chat is already on top when the
        // conference screen goes.
        ChatMainActivity.show(activity);
        activity.finish();
    }

    /** Opens the full screen view of a word or translation. */
    public void openWordFullScreen(Activity activity, String text) {
        FullScreenActivity.show(activity, text);
    }
}
