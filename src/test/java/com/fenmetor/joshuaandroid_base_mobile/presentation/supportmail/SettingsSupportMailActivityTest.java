package com.fenmetor.joshuaandroid_base_mobile.presentation.supportmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.internal.Debouncing;

import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.ralbelix.translator.R;

import jakarta.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

/** Nothing in Gen A opens the support mail screen; it is started as its show() starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSupportMailActivityTest {
    private static Backend sBackend;
    private static GreenMail sMailServer;

    /**
     * Both servers are shared by all tests of the class. Their URLs go into system properties
     * before any test opens a screen.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        sBackend = new Backend().start();
        System.setProperty(App.API_URL_PROPERTY, sBackend.url());
        // Port 0 with dynamicPort() lets GreenMail take a free port, which is read back from
        // getSmtp() for the URL.
        sMailServer = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        sMailServer.start();
        System.setProperty(SmtpMailUtil.SMTP_URL_PROPERTY, "smtp://127.0.0.1:" + sMailServer.getSmtp().getPort());
    }

    @AfterClass
    public static void stopServers() throws Exception {
        sMailServer.stop();
        sBackend.close();
    }

    @Test
    public void theMessageGoesOverSmtpToSupportAndTheScreenCloses() throws Exception {
        SettingsSupportMailActivity screen = open();
        type(screen, R.id.til_mail, "anna@mail.example");
        type(screen, R.id.til_message, "The camera button does nothing.");
        screen.findViewById(R.id.btn_send_to_support).performClick();

        // The mail goes out asynchronously, so this waits for it. "== 1" holds on the shared
        // server only because the other test sends no mail.
        MainLooper.idleUntil("mail received", () -> sMailServer.getReceivedMessages().length == 1);
        MimeMessage mail = sMailServer.getReceivedMessages()[0];
        // The subject is the "subject" extra that open() puts in the intent.
        assertEquals("Feedback", mail.getSubject());
        assertEquals("anna@mail.example", mail.getFrom()[0].toString());
        assertEquals("help@translator.example", mail.getAllRecipients()[0].toString());
        String body = GreenMailUtil.getBody(mail);
        assertTrue(body, body.startsWith("The camera button does nothing."));
        assertTrue(body, body.contains("Email: anna@mail.example"));
        MainLooper.idleUntil("screen closed", screen::isFinishing);
    }

    @Test
    public void anEmptyMessageOrABadAddressIsRefusedAndNothingIsSent() {
        // The count is taken first because the server is shared and the order of the tests is not
        // fixed.
        int received = sMailServer.getReceivedMessages().length;
        SettingsSupportMailActivity screen = open();
        type(screen, R.id.til_mail, "anna@mail.example");
        screen.findViewById(R.id.btn_send_to_support).performClick();
        assertEquals("Write your message.", errorShown(screen));

        type(screen, R.id.til_mail, "anna");
        type(screen, R.id.til_message, "Hello");
        // A second click on the same screen needs clicks allowed again, or the address check is
        // never reached.
        Debouncing.allowClicks();
        screen.findViewById(R.id.btn_send_to_support).performClick();
        assertEquals("This email is not valid.", errorShown(screen));
        assertEquals(received, sMailServer.getReceivedMessages().length);
    }

    private static SettingsSupportMailActivity open() {
        Debouncing.allowClicks();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsSupportMailActivity.class)
                .putExtra("subject", "Feedback");
        // setup() runs the screen to resumed, so its views can be found and clicked right away.
        return Robolectric.buildActivity(SettingsSupportMailActivity.class, intent).setup().get();
    }

    /**
     * The ids are TextInputLayouts, so the text goes into their inner EditText.
     */
    private static void type(SettingsSupportMailActivity screen, int layoutId, String text) {
        ((com.google.android.material.textfield.TextInputLayout) screen.findViewById(layoutId)).getEditText().setText(text);
    }

    private static String errorShown(SettingsSupportMailActivity screen) {
        // The error dialog is a fragment tagged "simple_dialog", which is added only after the
        // main looper runs, so this waits for it before reading.
        MainLooper.idleUntil("error shown", () -> screen.getSupportFragmentManager().findFragmentByTag("simple_dialog") != null);
        DialogFragment error = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("simple_dialog");
        // The text is read from the shown dialog's android.R.id.message view.
        return ((TextView) error.requireDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
