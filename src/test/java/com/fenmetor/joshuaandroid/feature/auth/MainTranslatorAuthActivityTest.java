package com.fenmetor.joshuaandroid.feature.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.view.activity.PurchaseActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.EditProfileActivity;
import com.fenmetor.joshuaandroid_base_mobile.mvp.view.activity.account.ForgotPassActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.ralbelix.translator.R;

import butterknife.internal.Debouncing;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account jobs from the start: hub, the conversation tab's unlock Pro, the purchase screen's
 * sign-in link; then the input checks and the server's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTranslatorAuthActivityTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void signUpRegistersSignsInAndTheLinkThenShowsTheProfile() {
        PurchaseActivity purchase = purchaseScreen();
        Activity signUp = follow(follow(purchase, R.id.tv_already_user_pro_screen), R.id.register_button);
        type(signUp, R.id.name_text_input_layout, "Ann");
        type(signUp, R.id.email_text_input_layout, "ann@example.org");
        type(signUp, R.id.password_text_input_layout, "secret1");
        // Sign-up also signs in: the same purchase screen's link below now leads to the profile.
        assertTrue(follow(signUp, R.id.sign_up_button) instanceof MainActivity);

        Activity profile = follow(purchase, R.id.tv_already_user_pro_screen);
        assertTrue(profile instanceof MainTranslatorProfileActivity);
        assertEquals("Ann", text(profile, R.id.tv_hey_user_message));
        assertEquals("ann@example.org", text(profile, R.id.email_text_view));
    }

    @Test
    public void signInShowsTheProfile() throws Exception {
        PurchaseActivity purchase = signedIn("Bob", "bob@example.org", "secret2");
        Activity profile = follow(purchase, R.id.tv_already_user_pro_screen);
        assertEquals("Bob", text(profile, R.id.tv_hey_user_message));
        assertEquals("bob@example.org", text(profile, R.id.email_text_view));
    }

    @Test
    public void editProfileShowsTheAccountReadOnlyAndDoneCloses() throws Exception {
        Activity profile = follow(signedIn("Cy", "cy@example.org", "secret3"), R.id.tv_already_user_pro_screen);
        Activity edit = follow(profile, R.id.btn_edit_profile);
        assertTrue(edit instanceof EditProfileActivity);
        EditText name = ((TextInputLayout) edit.findViewById(R.id.til_name)).getEditText();
        assertEquals("Cy", name.getText().toString());
        assertEquals("cy@example.org", ((TextInputLayout) edit.findViewById(R.id.til_mail)).getEditText().getText().toString());
        // A null key listener means the field takes no typing.
        assertNull(name.getKeyListener());
        edit.findViewById(R.id.ib_done).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void signOutEndsTheSessionAndTheLinkLeadsToSignInAgain() throws Exception {
        PurchaseActivity purchase = signedIn("Di", "di@example.org", "secret4");
        Activity profile = follow(purchase, R.id.tv_already_user_pro_screen);
        assertTrue(follow(profile, R.id.btn_logout) instanceof MainTranslatorAuthActivity);
        // Signing out opens the auth screen and finishes the profile behind it.
        assertTrue(profile.isFinishing());
        assertTrue(follow(purchase, R.id.tv_already_user_pro_screen) instanceof MainTranslatorAuthActivity);
    }

    @Test
    public void forgotPasswordIsSentForAKnownEmailAndRefusedForAnUnknownOne() throws Exception {
        account("Ed", "ed@example.org", "secret5");
        Activity signIn = follow(follow(purchaseScreen(), R.id.tv_already_user_pro_screen), R.id.login_button);
        Activity forgot = follow(signIn, R.id.btn_forgot);
        assertTrue(forgot instanceof ForgotPassActivity);
        type(forgot, R.id.til_mail, "nobody@example.org");
        // The unknown email is tried first. The known one then has to succeed on the same screen.
        assertEquals("No account with this email was found.", errorAfterClick(forgot, R.id.btn_reset));
        type(forgot, R.id.til_mail, "ed@example.org");
        forgot.findViewById(R.id.btn_reset).performClick();
        // Success is read through TranslateTab.dialogMessage(), not the simple_dialog fragment
        // that errorAfterClick reads.
        MainLooper.idleUntil("success shown", () -> "A new password was sent to your email.".equals(TranslateTab.dialogMessage()));
    }

    @Test
    public void signUpChecksTheFieldsBeforeAskingTheServer() {
        Activity signUp = follow(follow(purchaseScreen(), R.id.tv_already_user_pro_screen), R.id.register_button);
        type(signUp, R.id.name_text_input_layout, "Flo");
        // Five characters are refused here while "secret1", seven, is accepted elsewhere.
        type(signUp, R.id.password_text_input_layout, "12345");
        // click, not follow: no screen is meant to open, and follow would wait for one.
        click(signUp, R.id.sign_up_button);
        assertEquals("Enter your email.", error(signUp, R.id.email_text_input_layout));
        assertEquals("The password is too short.", error(signUp, R.id.password_text_input_layout));
        // An address with no dot in its domain counts as invalid.
        type(signUp, R.id.email_text_input_layout, "flo@example");
        click(signUp, R.id.sign_up_button);
        assertEquals("This email is not valid.", error(signUp, R.id.email_text_input_layout));
        // Neither click opened a screen.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void theServersRefusalsAreShown() throws Exception {
        account("Gus", "gus@example.org", "secret6");
        Activity auth = follow(purchaseScreen(), R.id.tv_already_user_pro_screen);
        Activity signIn = follow(auth, R.id.login_button);
        type(signIn, R.id.email_text_input_layout, "gus@example.org");
        type(signIn, R.id.password_text_input_layout, "wrong-password");
        assertEquals("Wrong email or password.", errorAfterClick(signIn, R.id.ib_done));
        type(signIn, R.id.email_text_input_layout, "nobody@example.org");
        assertEquals("No account with this email was found.", errorAfterClick(signIn, R.id.ib_done));

        Activity signUp = follow(auth, R.id.register_button);
        type(signUp, R.id.name_text_input_layout, "Gus");
        // The server is expected to refuse an email differing from an existing one only in letter
        // case.
        type(signUp, R.id.email_text_input_layout, "GUS@example.org");
        type(signUp, R.id.password_text_input_layout, "secret7");
        assertEquals("An account with this email already exists.", errorAfterClick(signUp, R.id.sign_up_button));
    }

    /** From the start to the purchase screen: the conversation tab's unlock Pro. */
    private static PurchaseActivity purchaseScreen() {
        Activity hub = StartInHost.launch();
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_conversation);
        // The tab's content appears on later main looper tasks, so the container may be absent at
        // first.
        MainLooper.idleUntil("unlock Pro shown", () -> hub.findViewById(R.id.unlock_pro_container) != null
                && hub.findViewById(R.id.unlock_pro_container).getVisibility() == View.VISIBLE);
        return (PurchaseActivity) follow(hub, R.id.unlock_pro_container);
    }

    /** The purchase screen after signing in through its link with an account made on the server. */
    private static PurchaseActivity signedIn(String name, String email, String password) throws Exception {
        account(name, email, password);
        PurchaseActivity purchase = purchaseScreen();
        Activity signIn = follow(follow(purchase, R.id.tv_already_user_pro_screen), R.id.login_button);
        assertTrue(signIn instanceof MainTranslatorSignInActivity);
        type(signIn, R.id.email_text_input_layout, email);
        type(signIn, R.id.password_text_input_layout, password);
        assertTrue(follow(signIn, R.id.ib_done) instanceof MainActivity);
        return purchase;
    }

    /** Registers an account on the stand-in backend, as another device would. */
    private static void account(String name, String email, String password) throws Exception {
        // The JSON is built by concatenation, so the values must not contain quotes or
        // backslashes.
        String json = "{\"username\":\"" + name + "\",\"email\":\"" + email + "\",\"password\":\"" + password + "\"}";
        // The answer is only closed, not checked. A failed registration shows up later as a
        // failing sign-in.
        new OkHttpClient().newCall(new Request.Builder().url(BACKEND.url() + "v2/api/auth/registration")
                .post(RequestBody.create(MediaType.get("application/json"), json)).build()).execute().close();
    }

    private static void click(Activity screen, int id) {
        // ButterKnife leaves clicks off after one until a main looper task runs. Every click
        // re-enables them first.
        Debouncing.allowClicks();
        screen.findViewById(id).performClick();
    }

    /** Clicks the view and starts the screen that the click opens (after the server's answer). */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity screen, int id) {
        click(screen, id);
        // The server answers asynchronously, so this waits until a started screen is recorded.
        MainLooper.idleUntil("a screen opened", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so the next follow only sees newer
        // starts.
        Intent next = shadowOf(screen).getNextStartedActivity();
        try {
            // setup() takes the new screen through create, start and resume with the intent it was
            // started with.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void type(Activity screen, int inputLayoutId, String text) {
        ((TextInputLayout) screen.findViewById(inputLayoutId)).getEditText().setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String error(Activity screen, int inputLayoutId) {
        CharSequence error = ((TextInputLayout) screen.findViewById(inputLayoutId)).getError();
        // null when the layout shows no error.
        return error == null ? null : error.toString();
    }

    /** Clicks the view and returns the error message the screen then shows. */
    private static String errorAfterClick(Activity screen, int id) {
        FragmentActivity activity = (FragmentActivity) screen;
        // The dialog present before the click is kept, so a dialog left from an earlier click is
        // not taken for the new one.
        Object before = activity.getSupportFragmentManager().findFragmentByTag("simple_dialog");
        click(screen, id);
        // Compared by identity: a newly added fragment under the same tag ends the wait.
        MainLooper.idleUntil("error shown", () -> activity.getSupportFragmentManager().findFragmentByTag("simple_dialog") != before);
        DialogFragment error = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("simple_dialog");
        return ((TextView) error.requireDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
