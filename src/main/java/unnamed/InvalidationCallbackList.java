/*
 * RemoteCallbackList tied to a MultiInstanceInvalidationService; it removes the service's entry
 * when a registered callback's process dies.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {

    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onCallbackDied(IInterface callback, Object cookie) {
        ((InvalidationCallback) callback).getClass();
        cookie.getClass();
        this.service.b.remove(Integer.valueOf(((Integer) cookie).intValue()));
    }
}
