package com.selnodex;

/**
 * STAND-IN for the Selnodex SDK's call error (see {@link Selnodex}): the failure it wraps.
 */
public class SelnodexError {

    private final Throwable mOriginalError;

    public SelnodexError(Throwable originalError) {
        mOriginalError = originalError;
    }

    public Throwable getOriginalError() {
        return mOriginalError;
    }
}
