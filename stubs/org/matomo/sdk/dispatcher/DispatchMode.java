package org.matomo.sdk.dispatcher;

/**
 * STAND-IN for the Matomo SDK's dispatch modes (see org.matomo.sdk.Matomo): the app sends on any
 * connection.
 */
public enum DispatchMode {
    ALWAYS
}
