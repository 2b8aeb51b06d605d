/*
 * Status callback that reports a connection outcome to the host client's result callbacks. Success
 * reports SUCCESS and returns true; failure forwards the given outcome.
 */
package unnamed;

import android.os.Bundle;

public final class NavigationCallback extends ClientStatusCallback {
	public final ServiceClient host;

	public NavigationCallback(ServiceClient client, int statusCode, Bundle bundle) {
		super(client, statusCode, bundle);
		this.host = client;
	}

	@Override
	public final boolean handleSuccess() {
		this.host.resultCallbacks.onResult(ConnectionOutcome.SUCCESS);
		return true;
	}

	@Override
	public final void handleFailure(ConnectionOutcome navigationState) {
		ServiceClient host = this.host;
		// getClass() throws NullPointerException if host is null.
		host.getClass();
		host.resultCallbacks.onResult(navigationState);
		System.currentTimeMillis();
	}
}
