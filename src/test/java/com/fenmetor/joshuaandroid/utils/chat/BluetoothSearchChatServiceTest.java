package com.fenmetor.joshuaandroid.utils.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.database.Cursor;

import com.fenmetor.joshuaandroid.constants.BluetoothChatState;
import com.fenmetor.joshuaandroid.mvp.model.dto.MessageBluetoothDTO;
import com.fenmetor.joshuaandroid.mvp.view.fragment.TranslateTab;
import com.fenmetor.joshuaandroid.start.MainLooper;
import com.fenmetor.joshuaandroid.start.StandInBackend;
import com.fenmetor.joshuaandroid.utils.BleUtils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * The Bluetooth chat, nothing in the app starts it: the service is started as its start() asks,
 * and the test is the other phone at the far end of the RFCOMM link (Robolectric's socket
 * streams), speaking English while this side speaks German.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSearchChatServiceTest {
    /**
     * Shared by the class's tests. The German texts they wait for, such as "hallo welt" for "hello
     * world", are this backend's answers.
     */
    @ClassRule
    public static final StandInBackend BACKEND = new StandInBackend();
    /**
     * Set by start(), which every test calls, so destroy() in stopService always has a service.
     * mLink is set only by connect(), so the LE test leaves it null.
     */
    private ServiceController<BluetoothSearchChatService> mController;
    private BluetoothSocket mLink;

    @After
    public void stopService() {
        mController.destroy();
    }

    @Test
    public void aMessageSentByOneSideArrivesTranslatedOnTheOther() throws Exception {
        BluetoothSearchChatService service = connect();

        // One message is one JSON line. It is taken as whole only at its '\n' (see the next test).
        peerSends("{\"timestamp\":1,\"label\":\"peer-1\",\"text\":\"hello world\",\"lang\":\"en_GB\",\"ownerName\":\"Ann\"}\n");
        // The stored text is the German of the peer's English, read back from the service's
        // database.
        MainLooper.idleUntil("the translated message", () -> "hallo welt".equals(received(service)));

        // sendMessage only asks for the service to be started. That command is then handed to the
        // running service by hand, with start id 2 after start()'s 1.
        BaseBluetoothSearchChatService.sendMessage(TranslateTab.app(), MessageBluetoothDTO.builder()
                .timestamp(2).label("own-1").text("guten Morgen").lang("de_DE").ownerName("Bob").build());
        service.onStartCommand(shadowOf(TranslateTab.app()).getNextStartedService(), 0, 2);
        // The sink holds what this side wrote to the peer. readLine drops the '\n', and the own
        // message goes out as typed, untranslated.
        BufferedReader peer = new BufferedReader(new InputStreamReader(shadowOf(mLink).getOutputStreamSink(),
                StandardCharsets.UTF_8));
        assertEquals("{\"timestamp\":2,\"label\":\"own-1\",\"text\":\"guten Morgen\",\"lang\":\"de_DE\",\"ownerName\":\"Bob\"}",
                peer.readLine());
    }

    @Test
    public void aMessageCutAnywhereIsJoinedUpToItsLineEnd() throws Exception {
        BluetoothSearchChatService service = connect();

        // "schön" is cut inside its "ö", and its line ends in the next write.
        byte[] message = "{\"label\":\"peer-2\",\"text\":\"schön\",\"lang\":\"de\",\"ownerName\":\"Ann\",\"timestamp\":3}\n"
                .getBytes(StandardCharsets.UTF_8);
        // indexOf counts chars, and every char before "ö" is one byte. So "ö" is at 29 and cut is
        // 30, and the first write ends between its two UTF-8 bytes.
        int cut = new String(message, StandardCharsets.UTF_8).indexOf('ö') + 1;
        // ISO-8859-1 turns each char back into the same single byte, so these raw bytes go out
        // unchanged, half character included.
        peerSends(new String(Arrays.copyOf(message, cut), StandardCharsets.ISO_8859_1));
        peerSends(new String(Arrays.copyOfRange(message, cut, message.length), StandardCharsets.ISO_8859_1));
        MainLooper.idleUntil("the joined message", () -> "schön".equals(received(service)));
    }

    @Test
    public void aLostLinkEndsTheChatAndTheSearchGoesOn() throws Exception {
        BluetoothSearchChatService service = connect();

        // Closing the feeder ends the stream this side reads, as a dropped link would.
        shadowOf(mLink).getInputStreamFeeder().close();
        MainLooper.idleUntil("the search going on",
                () -> BaseBluetoothSearchChatService.getState() == BluetoothChatState.STATE_SEARCHING_IOS);
        assertNull(service.mBluetoothChatAndroid);

        // Not connected, a message is not sent.
        BaseBluetoothSearchChatService.sendMessage(TranslateTab.app(), MessageBluetoothDTO.builder()
                .timestamp(4).label("own-2").text("hallo").lang("de").ownerName("Bob").build());
        // No start is asked for, so nothing reaches the link.
        assertNull(shadowOf(TranslateTab.app()).getNextStartedService());
    }

    @Test
    public void overLeAMessageInChunksArrivesTranslatedAtItsEnd() throws Exception {
        // No reconnect here: the search stays at its first step, the LE scan.
        BluetoothSearchChatService service = start();
        BluetoothDevice iphone = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF");
        // The scan result goes to the service's own scan callback. The service answers it with a
        // GATT connection to the device, taken next.
        shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(iphone, null, 0, 0));
        BluetoothGatt gatt = shadowOf(iphone).getBluetoothGatts().get(0);
        // Discovery finds this service with both characteristics. UUID.fromString takes either
        // case.
        BluetoothGattService chat = new BluetoothGattService(BaseBleChat.CHAT_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic lang = characteristic(chat, "08590f7e-db05-467e-8757-72f6faeb13d1");
        BluetoothGattCharacteristic read = characteristic(chat, "7BFC528D-1857-4EFE-8C28-392A56176CCD");
        shadowOf(gatt).addDiscoverableService(chat);
        // Allowed on both, so the service can turn on their notifications.
        shadowOf(gatt).allowCharacteristicNotification(lang);
        shadowOf(gatt).allowCharacteristicNotification(read);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        // The chat counts as connected only once the peer's language arrives.
        lang.setValue("en");
        callback.onCharacteristicChanged(gatt, lang);
        MainLooper.idleUntil("connected", () -> BaseBluetoothSearchChatService.getState() == BluetoothChatState.STATE_CONNECTED);
        // The text arrives in the chunks createSmallMessagesToSend cuts it into. It is whole, and
        // translated, only after "EOM".
        for (byte[] chunk : BleUtils.createSmallMessagesToSend("hello world", 4)) {
            read.setValue(chunk);
            callback.onCharacteristicChanged(gatt, read);
        }
        read.setValue("EOM");
        callback.onCharacteristicChanged(gatt, read);
        MainLooper.idleUntil("the translated message", () -> "hallo welt".equals(received(service)));
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, String uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    /**
     * Starts the chat in German, which begins with the LE search.
     */
    private BluetoothSearchChatService start() {
        TranslateTab.setOnline(true);
        BaseBluetoothSearchChatService.setSearchState(BaseBluetoothSearchChatService.BluetoothSearchChatState.STATE_LISTEN_ANDROID);
        // start() only asks for the service. The controller then builds it from that intent and
        // runs its first command, start id 1.
        BaseBluetoothSearchChatService.start(TranslateTab.app(), "de_DE");
        mController = Robolectric.buildService(BluetoothSearchChatService.class,
                shadowOf(TranslateTab.app()).getNextStartedService()).create().startCommand(0, 1);
        assertEquals("Translator chat", adapter().getName());
        return mController.get();
    }

    /**
     * Starts the chat and takes its search to listening (each step is the watchdog's), where the
     * peer connects.
     */
    private BluetoothSearchChatService connect() throws Exception {
        BluetoothSearchChatService service = start();
        service.reconnect(); // from the LE search to discovery
        service.reconnect(); // to listening
        // The server socket exists only once listening runs, and the peer can connect only then.
        MainLooper.idleUntil("listening", () -> service.mBluetoothChatAndroid.mServerSocket != null);
        // deviceConnected returns the accepted link. Its feeder and sink are the peer's ends.
        mLink = shadowOf(service.mBluetoothChatAndroid.mServerSocket)
                .deviceConnected(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"));
        MainLooper.idleUntil("connected", () -> BaseBluetoothSearchChatService.getState() == BluetoothChatState.STATE_CONNECTED);
        return service;
    }

    private static BluetoothAdapter adapter() {
        return TranslateTab.app().getSystemService(BluetoothManager.class).getAdapter();
    }

    /**
     * Each char is written as one byte, so strings built with ISO-8859-1 go out as the bytes they
     * came from.
     */
    private void peerSends(String bytes) throws Exception {
        OutputStream feeder = shadowOf(mLink).getInputStreamFeeder();
        feeder.write(bytes.getBytes(StandardCharsets.ISO_8859_1));
        feeder.flush();
    }

    /** The last message the peer's side stored, or null. */
    private static String received(BluetoothSearchChatService service) {
        // Only the peer's messages count: not system, not own, newest by _id. The result is null
        // until one is stored, so idleUntil keeps waiting.
        try (Cursor cursor = service.mDatabase.query(
                "SELECT text FROM messages_list WHERE IS_SYSTEM = 0 AND IS_OWN = 0 ORDER BY _id DESC LIMIT 1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
