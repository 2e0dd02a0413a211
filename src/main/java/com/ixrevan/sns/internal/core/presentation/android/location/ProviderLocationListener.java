/*
 * Listener that forwards each fix to LocationAcquisition, choosing the GPS handler for tag 0 and
 * the network handler for any other tag; both end in deliverLocation, so the tag does not change
 * the result.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import android.location.Location;
import android.location.LocationListener;

public final class ProviderLocationListener implements LocationListener {
    public final byte provider;
    public final LocationAcquisition acquisition;

    public ProviderLocationListener(LocationAcquisition acquisition, byte provider) {
        this.provider = provider;
        this.acquisition = acquisition;
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (this.provider == 0) {
            LocationAcquisition.onGpsLocation(this.acquisition, location);
        } else {
            LocationAcquisition.onNetworkLocation(this.acquisition, location);
        }
    }
}
