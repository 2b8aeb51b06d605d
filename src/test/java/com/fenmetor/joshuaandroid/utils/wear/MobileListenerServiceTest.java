package com.fenmetor.joshuaandroid.utils.wear;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone side of the watch app. Its answers go back through Google Play services' data layer,
 * which the host has not: here a watch's messages reach the service and are handled.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileListenerServiceTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void aWatchsMessagesReachTheServiceThatAnswersThem() {
        Intent fromWatch = new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED")
                .setData(Uri.parse("wear://watch/translate"))
                .setPackage(TranslateTab.app().getPackageName());
        assertEquals(MobileListenerService.class.getName(),
                TranslateTab.app().getPackageManager().queryIntentServices(fromWatch, 0).get(0).serviceInfo.name);

        MobileListenerService service = Robolectric.buildService(MobileListenerService.class).create().get();
        service.onMessageReceived(message("watch--ACTION_TRANSLATE--en_GB--de_DE--hello world"));
        service.onMessageReceived(message("watch--ACTION_GET_LANGUAGES"));
        // A translate message without its text is left alone.
        service.onMessageReceived(message("watch--ACTION_TRANSLATE--en_GB"));
    }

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
}
