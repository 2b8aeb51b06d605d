package com.samsung.android.sdk.accessory;

import java.io.IOException;

/**
 * STAND-IN for the Samsung Accessory SDK's socket (com.samsung.android.sdk.accessory.SASocket),
 * which no registry serves: one connection between the phone's agent and a peer.
 *
 * send hands the data to the peer; the peer's data reaches the socket through onReceive. Once
 * closed, the socket tells of the lost connection and sending fails.
 */
public abstract class SASocket {

    /** The reason onServiceConnectionLost gives when the phone's side closed the connection. */
    public static final int CONNECTION_LOST_CLOSED = 1;

    private SAPeerAgent mPeer;

    protected SASocket(String name) {
    }

    void connect(SAPeerAgent peer) {
        mPeer = peer;
    }

    public void send(int channelId, byte[] data) throws IOException {
        SAPeerAgent peer = mPeer;
        if (peer == null) {
            throw new IOException("The socket is not connected");
        }
        peer.onReceive(channelId, data);
    }

    public void close() {
        if (mPeer != null) {
            mPeer = null;
            onServiceConnectionLost(CONNECTION_LOST_CLOSED);
        }
    }

    public abstract void onReceive(int channelId, byte[] data);

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    protected abstract void onServiceConnectionLost(int reason);
}
