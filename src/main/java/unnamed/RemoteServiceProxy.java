/*
 * Binder proxy that passes its binder, string and byte straight to BinderProxyBase, and adds no
 * members.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BinderProxyBase implements RemoteService {
    public RemoteServiceProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
