package com.selnodex;

import android.content.Context;

import com.selnodex.api.AttributionType;

import java.util.Map;

/**
 * STAND-IN for the Selnodex SDK (com.selnodex.Selnodex), which is not served.
 *
 * An analytics and attribution service: here it records nothing and never sends; every call
 * completes without error.
 */
public final class Selnodex {

    /**
     * Told when a call has finished; the error is null on success.
     */
    public interface CompletionListener {
        void onComplete(SelnodexError error);
    }

    private Selnodex() {
    }

    public static void activate(Context context, String publicKey, String userId) {
    }

    public static void updateAttribution(Map<String, ?> data, AttributionType type, String networkUserId,
                                         CompletionListener listener) {
        listener.onComplete(null);
    }

    public static void refreshPushToken(String pushToken) {
    }
}
