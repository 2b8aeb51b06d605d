/*
 * Binds to a remote measurement service. It supplies the service descriptor and start action used
 * for binding and the minimum version the base client checks, and turns the binder it receives
 * into a service interface. All connection handling lives in BoundServiceClient, which receives
 * every constructor argument unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class MeasurementServiceClient extends BoundServiceClient {
    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        MeasurementService service;
        // A null binder gives a null interface instead of a proxy.
        if (iBinder == null) {
            service = null;
        } else {
            // If the binder lives in this process, queryLocalInterface returns the local
            // implementation, which is used directly. Otherwise calls go through a proxy that
            // sends them over the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
            if (queryLocalInterface instanceof MeasurementService) {
                service = (MeasurementService) queryLocalInterface;
            } else {
                service = new MeasurementServiceProxy(iBinder);
            }
        }
        return service;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor queried in createServiceInterface.
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.measurement.START";
    }

    public MeasurementServiceClient(Context context, Looper looper, ClientSupervisor supervisor, AvailabilityChecker availability, int i, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener, String clientName) {
        super(context, looper, supervisor, availability, i, callbacks, failedListener, clientName);
    }
}
