package com.fenmetor.joshuaandroid.utils.tizen;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The Samsung watch's companion on the phone: a watch (peer) connects through the accessory
 * stand-in and its JSON requests get their answers back on the socket.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryProviderServiceTest {
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();

    @Test
    public void aPeersRequestsGetTheTranslationAndTheLanguagesBack() throws Exception {
        // Throws if the service is not declared in the manifest.
        TranslateTab.app().getPackageManager()
                .getServiceInfo(new ComponentName(TranslateTab.app(), GalleryProviderService.class), 0);
        TranslateTab.open();

        GalleryProviderService service = Robolectric.buildService(GalleryProviderService.class).create().get();
        // Replies may come on another thread, hence a blocking queue and a timed poll. On timeout
        // poll returns null and parsing fails the test.
        BlockingQueue<String> replies = new LinkedBlockingQueue<>();
        SASocket socket = service.acceptConnection(new SAPeerAgent() {
            @Override
            public void onReceive(int channelId, byte[] data) {
                replies.add(new String(data));
            }
        });

        // Each request names its type. The answer to a translation also carries back the source
        // text.
        socket.onReceive(0, ("{\"type\":\"translate-req\",\"leftLang\":\"en_GB\",\"rightLang\":\"de_DE\","
                + "\"textToTranslate\":\"hello world\"}").getBytes());
        JsonObject translation = JsonParser.parseString(replies.poll(5, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals("hallo welt", translation.get("translation").getAsString());
        assertEquals("hello world", translation.get("textToTranslate").getAsString());

        socket.onReceive(0, "{\"type\":\"langs-list-req\"}".getBytes());
        JsonObject list = JsonParser.parseString(replies.poll(5, TimeUnit.SECONDS)).getAsJsonObject();
        // The list answer holds all five languages and the left one.
        assertEquals(5, list.getAsJsonArray("languages").size());
        assertEquals("en_GB", list.get("leftLang").getAsString());
    }
}
