/*
 * Thin final subclass that only forwards an IBinder, a string and an int code to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends BinderProxyBase {

    public BinderSession(IBinder binder, String str, int code) {
        super(binder, str, code);
    }
}
