package com.fenmetor.joshuaandroid.mvp.view.activity.share_with_friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.internal.FacebookInitProvider;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.ralbelix.translator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import butterknife.internal.Debouncing;

/**
 * The invite / share screens (nothing in the app opens them): the menu opens the share screen,
 * whose Twitter button shares the message and the app's link, and the invite screen, which sends
 * a user without Messenger to Messenger's store page; with a Messenger that can't take the link, it says
 * the message could not be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareWithFriendsTest {

    /**
     * ButterKnife takes one click per turn of the main thread, so the flag is rearmed before every
     * tap. The result is the activity the tap started, or null when it started none.
     */
    private static Intent tap(Activity activity, int id) {
        Debouncing.allowClicks();
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theShareScreenSharesTheMessageAndLink() {
        // The menu screen is the entry point to both screens under test.
        Activity menu = Robolectric.buildActivity(TwoWaysToGetSubscriptionActivity.class).setup().get();
        // Only the intent is recorded, so the share screen is started by hand from it.
        Activity share = TranslateTab.start(tap(menu, R.id.mi_tel_about_us));

        Intent tweet = tap(share, R.id.btn_share_tw);

        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertEquals(TranslateTab.app().getString(R.string.share_message)
                        + " https://play.google.com/store/apps/details?id=com.ralbelix.translator",
                tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutMessengerTheInviteOpensItsStorePage() {
        Activity menu = Robolectric.buildActivity(TwoWaysToGetSubscriptionActivity.class).setup().get();
        Activity invite = TranslateTab.start(tap(menu, R.id.mi_invite_friends));

        Intent store = tap(invite, R.id.btn_invite_fb);

        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.facebook.orca", store.getDataString());
    }

    @Test
    public void aMessengerThatCantTakeTheLinkGivesAnError() {
        // What Android does at install and start: the INTERNET grant and the Facebook SDK's provider.
        shadowOf(TranslateTab.app()).grantPermissions(Manifest.permission.INTERNET);
        // The invite screen needs the Facebook SDK up before it starts, so this provider must run
        // first.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.ralbelix.translator.FacebookInitProvider");
        // A PackageInfo with only the package name is enough to make Messenger count as installed.
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = InviteFriendActivity.PACKAGE_NAME;
        shadowOf(TranslateTab.app().getPackageManager()).installPackage(messenger);
        Activity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();

        // With Messenger present, the tap must not open the store page or any other activity.
        assertNull(tap(invite, R.id.btn_invite_fb));

        // The error dialog shows only after the main thread's work runs, so it is polled for
        // rather than asserted at once.
        TranslateTab.waitUntil(() -> TranslateTab.app().getString(R.string.cant_send_message)
                .equals(TranslateTab.dialogMessage()));
    }
}
