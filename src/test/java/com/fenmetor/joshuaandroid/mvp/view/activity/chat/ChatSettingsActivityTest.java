package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.click;
import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.shown;
import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.started;
import static com.fenmetor.joshuaandroid.mvp.view.activity.chat.ConferenceHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid.mvp.view.adapter.ChatParticipantsAdapter;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.ralbelix.translator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The member's chat language, chosen on the conference screen, and the chat's settings: the
 * room's members and the owner's lock.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsActivityTest extends ConferenceTest {
    @Test
    public void theChosenLanguageIsTheChatsAndTheSettingsListTheMembersAndLockTheRoom() throws Exception {
        ConferenceActivity conference = mHost.openConference();
        // The language is chosen before the room is created, so Anna enters the chat with German.
        click(conference, R.id.change_language_widget);
        ChatLangActivity languages = (ChatLangActivity) TranslateTab.start(
                shadowOf(conference).getNextStartedActivityForResult().intent);
        // Rows bind after layout, so this waits until the German row exists before tapping it.
        MainLooper.idleUntil("German listed", () -> row(languages, "German") != null);
        row(languages, "German").performClick();
        MainLooper.idleUntil("the language chosen", languages::isFinishing);

        ((EditText) ConferenceHost.view(conference, R.id.et_name)).setText("Anna");
        click(conference, R.id.create_conference_button);
        // The code appears only after the backend answers, so this waits for non-empty text, not
        // just a visible view.
        MainLooper.idleUntil("the room's code", () -> shown(conference, R.id.tv_chat_code)
                && !text(conference, R.id.tv_chat_code).isEmpty());
        String code = text(conference, R.id.tv_chat_code);
        click(conference, R.id.enter_chat_button);
        ChatMainActivity chat = (ChatMainActivity) started(conference);
        // Connected before Berta joins, so her message has a socket to arrive on.
        mHost.waitUntilConnected();
        ConferenceHost.Member berta = mHost.member("Berta", "en");
        berta.join(code);
        berta.connect();
        berta.say("good morning");
        // Berta writes in English. Anna chose German, so the chat must show the German text.
        mHost.waitForMessage(chat, "gut morgen");

        click(chat, R.id.ib_settings);
        ChatSettingsActivity settings = (ChatSettingsActivity) started(chat);
        ChatParticipantsAdapter members = (ChatParticipantsAdapter) ((RecyclerView) settings.findViewById(R.id.rv_participants)).getAdapter();
        // Members load later. The creator is expected first and the joiner second.
        MainLooper.idleUntil("both members", () -> members.getItems().size() == 2);
        assertEquals("Anna", members.getItems().get(0).name());
        assertEquals("Berta", members.getItems().get(1).name());

        // The switch may be added after the screen starts, so this waits for it. Only the room's
        // owner is expected to see it.
        MainLooper.idleUntil("the lock switch", () -> settings.findViewById(R.id.sw_lock_mode) != null);
        CompoundButton lock = settings.findViewById(R.id.sw_lock_mode);
        assertTrue(lock.isShown());
        lock.performClick();
        // The lock is checked by its effect: a new member's join answer has no "result". The chat
        // service runs each turn so the app's lock request reaches the backend.
        MainLooper.idleUntil("the room locked", () -> {
            mHost.runChatService();
            return !mHost.member("Carl", "fr").join(code).has("result");
        });
        assertTrue(lock.isChecked());
    }

    /**
     * Searches only the rows currently laid out. Returns null if the name is not among them.
     */
    private static View row(ChatLangActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.rv_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            // Titles are compared ignoring case.
            if (title != null && title.getText().toString().equalsIgnoreCase(name)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
