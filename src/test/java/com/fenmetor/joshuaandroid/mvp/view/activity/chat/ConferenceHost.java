package com.fenmetor.joshuaandroid.mvp.view.activity.chat;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetor.joshuaandroid.App;
import com.fenmetor.joshuaandroid.mvp.model.db.model.MessageItem;
import com.fenmetor.joshuaandroid.mvp.view.adapter.MessagesRecyclerAdapter;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StartInHost;
import com.fenmetor.joshuaandroid.utils.chat.ChatService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbelix.translator.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import butterknife.internal.Debouncing;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.Backend;

/**
 * The host of the conference chat in a test: the stand-in backend with the chat socket, the way
 * from the hub's conversation tab to the conference screen, the system's side of the chat service
 * (the started service gets each intent the app sends it; its 5 s reconnect timer is run at once),
 * and another member of the room scripted against the backend as a second device would talk to it.
 */
final class ConferenceHost {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Backend mBackend;
    private final TestScheduler mTimers = new TestScheduler();
    private final List<Member> mMembers = new ArrayList<>();
    private ServiceController<ChatService> mService;

    /**
     * The stand-in backend, named to the app (before its Application is made) with the chat socket.
     */
    static Backend startBackend() throws Exception {
        Backend backend = new Backend().start();
        System.setProperty(App.API_URL_PROPERTY, backend.url());
        System.setProperty(App.AUTH_URL_PROPERTY, backend.url() + "v2/api/");
        System.setProperty(App.CHAT_URL_PROPERTY, backend.url().replaceFirst("^http", "ws") + "chat_conference/socket");
        return backend;
    }

    ConferenceHost(Backend backend) {
        mBackend = backend;
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mTimers);
        TranslateTab.setOnline(true);
    }

    void close() {
        RxJavaPlugins.reset();
        if (mService != null) {
            mService.destroy();
        }
        for (Member member : mMembers) {
            if (member.mSocket != null) {
                member.mSocket.cancel();
            }
        }
    }

    /** The hub, its conversation tab, a tap on the conference card: the conference screen. */
    ConferenceActivity openConference() {
        Activity hub = StartInHost.launch();
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_conversation);
        MainLooper.idleUntil("conversation tab", () -> hub.findViewById(R.id.conference_widget) != null);
        click(hub, R.id.conference_widget);
        return (ConferenceActivity) started(hub);
    }

    static void click(Activity activity, int id) {
        Debouncing.allowClicks();
        view(activity, id).performClick();
        MainLooper.idleUntil("click handled", () -> true);
    }

    /** The screen the activity started last, started as Android would. */
    static Activity started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return TranslateTab.start(next);
    }

    /**
     * Hands the chat service the intents the app sent it since the last call (a stop destroys
     * it), and runs its reconnect timer.
     */
    void runChatService() {
        for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); intent != null;
             intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (mService == null) {
                mService = Robolectric.buildService(ChatService.class, intent).create();
            }
            mService.withIntent(intent).startCommand(0, 1);
            mTimers.advanceTimeBy(5, TimeUnit.SECONDS);
        }
        if (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null && mService != null) {
            mService.destroy();
            mService = null;
        }
    }

    /**
     * Waits until the chat service's notification says it is connected: its pings (the timer runs
     * 6 s on per turn) are answered.
     */
    void waitUntilConnected() {
        String connected = RuntimeEnvironment.getApplication().getString(R.string.group_chat);
        MainLooper.idleUntil("the chat connected", () -> {
            runChatService();
            mTimers.advanceTimeBy(6, TimeUnit.SECONDS);
            Notification notification = mService == null ? null : shadowOf(mService.get()).getLastForegroundNotification();
            return notification != null && connected.equals(notification.extras.getString(Notification.EXTRA_TEXT));
        });
    }

    boolean isChatServiceRunning() {
        return mService != null;
    }

    /** The texts the chat shows, newest first. */
    static String messages(ChatMainActivity chat) {
        MessagesRecyclerAdapter adapter = (MessagesRecyclerAdapter) ((RecyclerView) chat.findViewById(R.id.rv_messages)).getAdapter();
        StringBuilder texts = new StringBuilder();
        for (MessageItem item : adapter.getItems()) {
            texts.append(item.messType() == MessageItem.MessType.SIMPLE ? item.text() : item.messType() + " " + item.personName())
                    .append(item.isOwn() ? item.isSent() ? " (own, sent)" : " (own)" : "").append('\n');
        }
        return texts.toString();
    }

    /** Waits until the chat shows the line, running the chat service meanwhile. */
    void waitForMessage(ChatMainActivity chat, String line) {
        MainLooper.idleUntil("the chat shows " + line, () -> {
            runChatService();
            return messages(chat).contains(line + "\n");
        });
    }

    /** The view with the id on the screen's front: its top fragment's, if it shows fragments. */
    static <T extends View> T view(Activity activity, int id) {
        Fragment top = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return top != null && top.getView() != null ? top.getView().findViewById(id) : activity.findViewById(id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        View view = view(activity, id);
        return view != null && view.isShown();
    }

    Member member(String name, String language) {
        Member member = new Member(name, language);
        mMembers.add(member);
        return member;
    }

    /** Another member of a room, a device scripted against the backend. */
    final class Member extends WebSocketListener {
        final String uuid = UUID.randomUUID().toString();
        private final String mName;
        private final String mLanguage;
        private final List<JsonObject> mReceived = new CopyOnWriteArrayList<>();
        private WebSocket mSocket;

        Member(String name, String language) {
            mName = name;
            mLanguage = language;
        }

        /** Creates a room; its code. */
        String create() {
            return post("room", "{}").getAsJsonObject("result").get("name").getAsString();
        }

        /** Joins the room with the code: the backend's answer. */
        JsonObject join(String code) {
            return post("room/join", "{\"role\":0,\"roomName\":\"" + code + "\"}");
        }

        void leave() {
            post("room/leave", "{}");
        }

        private JsonObject post(String path, String json) {
            JsonObject body = JsonParser.parseString(json).getAsJsonObject();
            body.addProperty("uuid", uuid);
            body.addProperty("name", mName);
            body.addProperty("language", mLanguage);
            try (Response response = HTTP.newCall(new Request.Builder().url(mBackend.url() + path)
                    .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build()).execute()) {
                return JsonParser.parseString(response.body().string()).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        /** Opens the chat socket and pings, so the backend knows it as this member's. */
        void connect() {
            mSocket = HTTP.newWebSocket(new Request.Builder().url(System.getProperty(App.CHAT_URL_PROPERTY)).build(), this);
            mSocket.send("{\"type\":1,\"time\":" + System.currentTimeMillis() + ",\"uuid\":\"" + uuid + "\"}");
            MainLooper.idleUntil("the ping answered", () -> heard(1, null));
        }

        void say(String text) {
            mSocket.send("{\"type\":2,\"time\":" + System.currentTimeMillis() + ",\"uuid\":\"" + uuid
                    + "\",\"message\":\"" + text + "\"}\u007f");
        }

        /** Whether the backend sent a message of the type (with the text, unless null). */
        boolean heard(int type, String text) {
            for (JsonObject message : mReceived) {
                if (message.get("type").getAsInt() == type
                        && (text == null || message.has("message") && text.equals(message.get("message").getAsString()))) {
                    return true;
                }
            }
            return false;
        }

        /** Waits until the backend sent the member a message of the type, running the chat service meanwhile. */
        void waitFor(int type, String text) {
            MainLooper.idleUntil("the member hears " + type + " " + text, () -> {
                runChatService();
                return heard(type, text);
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            mReceived.add(JsonParser.parseString(text).getAsJsonObject());
        }
    }
}
