package com.fenmetor.joshuaandroid.utils.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataRequest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The phone side of the watch app. Its answers go into Google Play services' data layer, which the
 * host has not: the test's shadow of GoogleApiClient.Builder hands the service a client that stands
 * for the watch's connection and keeps each data item the service puts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MobileListenerServiceTest.ShadowClientBuilder.class)
public class MobileListenerServiceTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();
    /**
     * Static, since the shadow builds its client with no reference to the test.
     */
    private static final BlockingQueue<PutDataRequest> PUT = new LinkedBlockingQueue<>();

    @Test
    public void aWatchsMessagesGetTheTranslationAndTheLanguagesBack() throws Exception {
        // Checks the manifest: the service gets the watch's messages by this action.
        Intent fromWatch = new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED")
                .setData(Uri.parse("wear://watch/translate"))
                .setPackage(TranslateTab.app().getPackageName());
        assertEquals(MobileListenerService.class.getName(),
                TranslateTab.app().getPackageManager().queryIntentServices(fromWatch, 0).get(0).serviceInfo.name);
        TranslateTab.open();

        MobileListenerService service = Robolectric.buildService(MobileListenerService.class).create().get();
        // The whole request is in the path, split on "--": sender, action, source and target
        // language, text.
        service.onMessageReceived(message("watch--ACTION_TRANSLATE--en_GB--de_DE--hello world"));
        // Each data item the service puts is caught by WatchConnection.enqueue.
        PutDataRequest translation = PUT.poll(5, TimeUnit.SECONDS);
        assertEquals("/path_translate", translation.getUri().getPath());
        assertEquals("hallo welt", DataMap.fromByteArray(translation.getData()).getString("TRANSLATION"));

        service.onMessageReceived(message("watch--ACTION_GET_LANGUAGES"));
        PutDataRequest languages = PUT.poll(5, TimeUnit.SECONDS);
        assertEquals("/path_lang_list", languages.getUri().getPath());
        DataMap list = DataMap.fromByteArray(languages.getData());
        List<DataMap> all = list.getDataMapArrayList("extra_lang_list");
        assertEquals(5, all.size());
        assertEquals("English", all.get(0).getString("LANG_NAME"));
        assertEquals("en_GB", list.getDataMap("extra_left_lang").getString("LANG_CODE"));

        // A translate message without its text is left alone.
        service.onMessageReceived(message("watch--ACTION_TRANSLATE--en_GB"));
        // A poll that times out gives null, so nothing was put.
        assertTrue(PUT.poll(500, TimeUnit.MILLISECONDS) == null);
    }

    /**
     * The request travels in the path; the data stays empty.
     */
    private static MessageEvent message(String path) {
        return new MessageEvent() {
            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return new byte[0];
            }

            @Override
            public String getSourceNodeId() {
                return "watch";
            }
        };
    }

    /** Builds the watch's stand-in connection instead of one to Google Play services. */
    @Implements(GoogleApiClient.Builder.class)
    public static class ShadowClientBuilder {
        /**
         * Every client the service builds is a WatchConnection.
         */
        @Implementation
        protected GoogleApiClient build() {
            return new WatchConnection();
        }
    }

    /** A connected client that keeps each put data item and answers it as stored. */
    private static final class WatchConnection extends GoogleApiClient {
        @Override
        @SuppressWarnings("unchecked")
        public <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T call) {
            try {
                for (Field field : call.getClass().getDeclaredFields()) {
                    if (field.getType() == PutDataRequest.class) {
                        field.setAccessible(true);
                        PUT.add((PutDataRequest) field.get(call));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            call.setResult((R) new DataApi.DataItemResult() {
                @Override
                public DataItem getDataItem() {
                    return null;
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
            return call;
        }

        @Override
        public Looper getLooper() {
            return Looper.getMainLooper();
        }

        /**
         * Connecting succeeds at once, and the client counts as connected with every API.
         */
        @Override
        public ConnectionResult blockingConnect(long time, TimeUnit unit) {
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            return true;
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public void connect() {
        }

        @Override
        public ConnectionResult blockingConnect() {
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public void reconnect() {
        }

        /**
         * Throws, so a call to it fails the test.
         */
        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void stopAutoManage(FragmentActivity activity) {
        }

        /**
         * Already connected, so never connecting.
         */
        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) {
            return false;
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return false;
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }
    }
}
