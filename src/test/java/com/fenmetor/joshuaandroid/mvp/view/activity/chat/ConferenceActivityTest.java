package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.click;
import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.messages;
import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.shown;
import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.started;
import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.fenmetor.joshuaandroid.feature.main.MainActivity;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.ralbelix.translator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The conference chat from the hub's conversation tab: creating a room, joining one by its code,
 * and chatting with another member (scripted against the stand-in backend), each reading the
 * other in their own language.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceActivityTest extends ConferenceTest {
    @Test
    public void aCreatedRoomShowsItsCodeAndQrAndItsMembersReadEachOtherInTheirLanguages() throws Exception {
        ConferenceActivity conference = mHost.openConference();
        ((EditText) ConferenceHost.view(conference, R.id.et_name)).setText("Anna");
        click(conference, R.id.create_conference_button);
        MainLooper.idleUntil("the room's code", () -> shown(conference, R.id.tv_chat_code)
                && !text(conference, R.id.tv_chat_code).isEmpty());
        MainLooper.idleUntil("the room's QR", () -> ((ImageView) ConferenceHost.view(conference, R.id.iv_qr)).getDrawable() != null);
        String code = text(conference, R.id.tv_chat_code);

        click(conference, R.id.enter_chat_button);
        ChatMainActivity chat = (ChatMainActivity) started(conference);
        mHost.waitUntilConnected();
        ConferenceHost.Member berta = mHost.member("Berta", "de");
        berta.join(code);
        berta.connect();
        mHost.waitForMessage(chat, "USER_JOIN_CHAT Berta");

        berta.say("Hallo Welt");
        mHost.waitForMessage(chat, "Hello World");

        send(chat, "good morning");
        berta.waitFor(3, "gut morgen");
        // Sent once, confirmed, and not handed back to its sender.
        mHost.waitForMessage(chat, "good morning (own, sent)");
        assertFalse(messages(chat).contains("good morning\n"));
    }

    @Test
    public void aMemberJoinsARoomByItsCodeAndAWrongCodeIsRefused() throws Exception {
        ConferenceHost.Member carl = mHost.member("Carl", "fr");
        String code = carl.create();
        carl.connect();
        ConferenceActivity conference = mHost.openConference();
        ((EditText) ConferenceHost.view(conference, R.id.et_name)).setText("Anna");
        click(conference, R.id.join_conference_button);
        MainLooper.idleUntil("the join form", () -> shown(conference, R.id.code_edit_text));

        ((EditText) ConferenceHost.view(conference, R.id.code_edit_text)).setText("WRONG1");
        click(conference, R.id.join_conference_button);
        MainLooper.idleUntil("the refusal", () -> conference.getString(R.string.error_chat_is_not_available)
                .equals(TranslateTab.dialogMessage()));
        assertNull(shadowOf(conference).getNextStartedActivity());

        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) ConferenceHost.view(conference, R.id.code_edit_text)).setText(code.toLowerCase());
        click(conference, R.id.join_conference_button);
        MainLooper.idleUntil("the chat", () -> shadowOf(conference).peekNextStartedActivity() != null);
        ChatMainActivity chat = (ChatMainActivity) started(conference);
        assertEquals(code, text(chat, R.id.tv_title));
        carl.waitFor(10, null);

        send(chat, "thanks");
        carl.waitFor(3, "merci");
    }

    @Test
    public void leavingEndsTheChatAndTheOwnerLeavingEndsItForAll() throws Exception {
        ConferenceHost.Member dora = mHost.member("Dora", "es");
        String code = dora.create();
        dora.connect();
        ChatMainActivity chat = join(code);
        mHost.waitUntilConnected();

        chat.onBackPressed();
        MainLooper.idleUntil("the leave question", () -> chat.getString(R.string._loc_leave_chat).equals(TranslateTab.dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainLooper.idleUntil("the hub", () -> {
            mHost.runChatService();
            return chat.isFinishing();
        });
        assertEquals(MainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertFalse(mHost.isChatServiceRunning());
        dora.waitFor(11, null);

        ChatMainActivity again = join(code);
        mHost.waitUntilConnected();
        dora.leave();
        MainLooper.idleUntil("the chat ended", () -> {
            mHost.runChatService();
            return again.isFinishing();
        });
        assertFalse(mHost.isChatServiceRunning());
    }

    /** From the hub to the chat of the room with the code, as Anna. */
    private ChatMainActivity join(String code) {
        ConferenceActivity conference = mHost.openConference();
        ((EditText) ConferenceHost.view(conference, R.id.et_name)).setText("Anna");
        click(conference, R.id.join_conference_button);
        MainLooper.idleUntil("the join form", () -> shown(conference, R.id.code_edit_text));
        ((EditText) ConferenceHost.view(conference, R.id.code_edit_text)).setText(code);
        click(conference, R.id.join_conference_button);
        MainLooper.idleUntil("the chat", () -> shadowOf(conference).peekNextStartedActivity() != null);
        return (ChatMainActivity) started(conference);
    }

    private static void send(ChatMainActivity chat, String text) {
        click(chat, R.id.fl_keyboard_input);
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        click(chat, R.id.btn_send);
    }
}
