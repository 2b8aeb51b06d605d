/*
 * Base client for a Google Play services API. It keeps the scopes from its settings and passes the
 * context, looper, service id, client name and wrapped callbacks on to BaseClient.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public abstract class ScopedApiClient extends BaseClient implements ApiClient {
    public final Set scopes;

    public ScopedApiClient(Context context, Looper looper, int serviceId, QueueProcessor settings, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        super(context, looper, supervisorFor(context, connectionCallbacks, failedListener), ApiAvailability.INSTANCE, serviceId, new CallbacksAdapter(6, connectionCallbacks), new FailureAdapter(11, failedListener), (String) settings.clientName);
        Set set = (Set) settings.scopes;
        // Every requested scope must already be among the configured scopes
        for (Scope scope : (Set<Scope>) set) {
            if (!set.contains(scope)) {
                ErrorLog.illegalState("Expanding scopes is not permitted, use implied scopes instead");
                throw null;
            }
        }
        scopes = set;
    }

    /**
     * Runs inside the super call, so null callbacks fail before BaseClient is constructed.
     */
    private static ClientSupervisor supervisorFor(Context context, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        ClientSupervisor supervisor = ClientSupervisor.getInstance(context);
        Checks.checkNotNull(connectionCallbacks);
        Checks.checkNotNull(failedListener);
        return supervisor;
    }

    @Override
    public final Set getRequiredScopes() {
        // Scopes are reported as required only when requiresSignIn is true; otherwise the empty
        // set is returned.
        if (requiresSignIn()) {
            return scopes;
        }
        return Collections.EMPTY_SET;
    }

    @Override
    public final Account getAccount() {
        return null;
    }

    @Override
    public final Set getScopes() {
        return scopes;
    }
}
