/*
 * Binder interface to a remote service: one call connects a client by package name and uid, the
 * other requests the children of a parent id, and both report to a ServiceCallback.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface BrowserServiceInterface extends IInterface {
    void connectClient(String packageName, int clientUid, Bundle additionalOptions, ServiceCallback callback) throws RemoteException;

    void loadChildren(String parentId, ArrayList items, Bundle additionalOptions, ServiceCallback callback) throws RemoteException;
}
