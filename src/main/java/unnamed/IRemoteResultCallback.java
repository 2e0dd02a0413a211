/*
 * Binder callback interface whose dispatchResult delivers a RemoteResult and may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteResultCallback extends IInterface {
    void dispatchResult(RemoteResult resultData) throws RemoteException;
}
