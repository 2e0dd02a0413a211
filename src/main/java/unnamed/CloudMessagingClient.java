/*
 * Configures a RemoteServiceClient for the cloud messaging service. It supplies the service
 * descriptor, the start action, a fixed minimum version and the feature list shared in
 * MessageBase.features. It also turns a bound IBinder into a CloudMessagingProxy and always
 * reports itself enabled.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CloudMessagingClient extends RemoteServiceClient {

    @Override
    public final IInterface createServiceInterface(IBinder service) {
        if (service == null) {
            return null;
        }
        // A null binder yields null. Otherwise an in-process interface is reused only if it is
        // already a CloudMessagingProxy, and any other binder is wrapped in a new proxy. The
        // descriptor queried here is the same string that getServiceDescriptor returns.
        IInterface iface = service.queryLocalInterface("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
        return iface instanceof CloudMessagingProxy ? (CloudMessagingProxy) iface : new CloudMessagingProxy(service);
    }

    @Override
    public final ApiFeature[] getApiFeatures() {
        return MessageBase.features;
    }

    @Override
    public final int getMinimumApkVersion() {
        return 261200000;
    }

    public CloudMessagingClient(Context context, Looper looper, int serviceId, Container convenienceApi, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, serviceId, convenienceApi, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.cloudmessaging.internal.ICloudMessagingService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.cloudmessaging.service.START";
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
