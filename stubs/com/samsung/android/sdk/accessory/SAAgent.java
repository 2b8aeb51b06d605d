package com.samsung.android.sdk.accessory;

import android.app.Service;

import java.lang.reflect.Constructor;

/**
 * STAND-IN for the Samsung Accessory SDK's agent (com.samsung.android.sdk.accessory.SAAgent),
 * which no registry serves: the phone's service that peers (watch apps) connect to.
 *
 * A peer's connection (what the accessory framework does when a watch connects) makes a socket of
 * the agent's socket class, joined to the peer, and hands it to onServiceConnectionResponse.
 * Channels are numbered by their index in the service.
 */
public abstract class SAAgent extends Service {

    public static final int CONNECTION_SUCCESS = 0;
    public static final int ERROR_NO_SOCKET = 1;

    private final Class<? extends SASocket> mSocketClass;

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        mSocketClass = socketClass;
    }

    /** A peer connects: returns its socket, or null (after onError) when none can be made. */
    public SASocket acceptConnection(SAPeerAgent peer) {
        SASocket socket;
        try {
            // The socket class is an inner class of the agent: its constructor takes the agent.
            Constructor<? extends SASocket> constructor =
                    mSocketClass.getDeclaredConstructor(mSocketClass.getEnclosingClass());
            constructor.setAccessible(true);
            socket = constructor.newInstance(this);
        } catch (ReflectiveOperationException e) {
            onError(peer, "Cannot make the socket: " + e, ERROR_NO_SOCKET);
            return null;
        }
        socket.connect(peer);
        onServiceConnectionResponse(peer, socket, CONNECTION_SUCCESS);
        return socket;
    }

    public int getServiceChannelId(int index) {
        // Gives back the index itself, unlike the SDK, which returns the channel ID that the
        // service profile declares at that index.
        return index;
    }

    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
    }

    protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
    }

    protected void onPeerAgentsUpdated(SAPeerAgent[] peerAgents, int result) {
    }

    protected abstract void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result);
}
