/*
 * Forwards an event to a remote listener by packing its fields into a Parcel and sending a binder
 * transaction; a RemoteException is logged through the service's host when one is present, rather
 * than thrown.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventForwarder {
    public final EventListener delegate;
    public final AppMeasurementDynamiteService service;

    public EventForwarder(AppMeasurementDynamiteService service, EventListener delegate) {
        this.service = service;
        this.delegate = delegate;
    }

    public final void forwardEvent(String origin, String name, Bundle params, long timestamp) {
        try {
            EventListenerProxy proxy = (EventListenerProxy)this.delegate;
            Parcel parcel = proxy.obtainParcel();
            // The write order origin, name, params, timestamp and the transaction code 1 must
            // match what the receiving side reads.
            parcel.writeString(origin);
            parcel.writeString(name);
            ParcelHelper.writeParcelable(parcel, params);
            parcel.writeLong(timestamp);
            proxy.transact(parcel, 1);
        } catch (RemoteException e) {
            // With no host, the exception is dropped silently.
            MeasurementHost host = this.service.d;
            if (host != null) {
                MeasurementLogger logger = host.logger;
                MeasurementHost.checkInitialized(logger);
                logger.errorLog.log(e, "Event listener threw exception");
            }
        }

    }
}
