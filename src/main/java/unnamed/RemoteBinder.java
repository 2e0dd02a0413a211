/*
 * Final subclass passing its binder, string and byte unchanged to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinder extends BinderProxyBase {
    public RemoteBinder(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
