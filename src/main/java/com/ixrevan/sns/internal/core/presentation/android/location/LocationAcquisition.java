/*
 * Fragment-scoped component that obtains a location fix and reports it, or the reason it cannot,
 * through the controller's pending deferred result. Once the view exists, onViewCreated combines a
 * lifecycle-derived flag with the controller's state through AcquireLocationFilter, and
 * LocationResultHandler calls acquireLocation for each new request or removes both provider
 * listeners when the value turns null. acquireLocation checks permission, then tries a recent
 * cached fix, then registers the listeners; fixes from either provider end in deliverLocation.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.SystemClock;

import com.ixrevan.sns.internal.core.common.LiveDataBinder;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;
import com.ixrevan.sns.internal.features.data.model.geo.LocationFix;
import com.ixrevan.sns.internal.features.domain.geo.LocationMetadata;
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;

import kotlin.jvm.functions.Function0;


import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleKtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class LocationAcquisition extends ViewLifecycleComponent {
    public static final int DEFAULT_MODE;
    /**
     * Minimum time between updates, in ms, passed to each provider registration.
     */
    public static final long locationTimeout;
    public final String title;
    public final Lazy locationController;
    public final LocationListener gpsListener;
    public final LocationListener networkListener;

    static {
        DEFAULT_MODE = 0;
        locationTimeout = 5000L;
    }

    public LocationAcquisition(BaseFragmentCompanion geoFragment, Function0 function0) {
        super(geoFragment, null);
        this.title = "LocationAcquisition";
        // Lazy, so the supplied factory runs at the first callback or flow setup that needs the
        // controller, not during construction.
        this.locationController = LazyKt.lazy(function0);
        // Tag 0 routes fixes to onGpsLocation, tag 1 to onNetworkLocation; both listeners are kept
        // in fields so the same instances can later be passed to removeUpdates.
        this.gpsListener = new ProviderLocationListener(this, (byte) 0);
        this.networkListener = new ProviderLocationListener(this, (byte) 1);
    }

    public static final void acquireLocation(LocationAcquisition locationAcquisition, long j) {
        // Either fine or coarse permission suffices; 0 is the granted result from
        // checkSelfPermission.
        if (ContextCompat.checkSelfPermission(locationAcquisition.getOwner().requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0
                || ContextCompat.checkSelfPermission(locationAcquisition.getOwner().requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            LocationManager locationManager = locationAcquisition.getOwner().requireContext().getSystemService(LocationManager.class);
            // The GPS cache is preferred; network is consulted only when there is no GPS fix, not
            // when the GPS fix is stale.
            Location lastKnownLocation = locationManager == null ? null : locationManager.getLastKnownLocation("gps");
            if (lastKnownLocation == null && locationManager != null) {
                lastKnownLocation = locationManager.getLastKnownLocation("network");
            }
            if (lastKnownLocation != null) {
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() - lastKnownLocation.getElapsedRealtimeNanos();
                // Reuse the last known fix if it is not older than the requested freshness (ms).
                if (elapsedRealtimeNanos / 1_000_000L <= j) {
                    locationAcquisition.deliverLocation(lastKnownLocation);
                    return;
                }
            }
            LocationManager locationManager2 = locationAcquisition.getOwner().requireContext().getSystemService(LocationManager.class);
            // A missing manager or both providers off completes the pending result with
            // LocationNoProvider and registers nothing.
            if (locationManager2 == null || !(locationManager2.isProviderEnabled("gps") || locationManager2.isProviderEnabled("network"))) {
                LocationAcquisitionController controller = (LocationAcquisitionController) locationAcquisition.locationController.getValue();
                controller.log("onNoProvider");
                CompletableDeferred pendingResult = controller.getPendingResult();
                if (pendingResult != null) {
                    pendingResult.complete(LocationNoProvider.INSTANCE);
                }
                return;
            }
            LocationManager locationManager3 = locationAcquisition.getOwner().requireContext().getSystemService(LocationManager.class);
            if (locationManager3 == null) {
                return;
            }
            // Each enabled provider gets its own registration with 0 m minimum distance, so fixes
            // from both can reach deliverLocation.
            LocationListener providerLocationListener = locationAcquisition.gpsListener;
            if (locationManager3.isProviderEnabled("gps")) {
                locationManager3.requestLocationUpdates("gps", locationTimeout, 0.0f, providerLocationListener);
            }
            LocationListener providerLocationListener2 = locationAcquisition.networkListener;
            if (locationManager3.isProviderEnabled("network")) {
                locationManager3.requestLocationUpdates("network", locationTimeout, 0.0f, providerLocationListener2);
                return;
            }
            return;
        }
        LocationAcquisitionController controller = (LocationAcquisitionController) locationAcquisition.locationController.getValue();
        controller.log("onNoPermission");
        CompletableDeferred pendingResult = controller.getPendingResult();
        if (pendingResult != null) {
            pendingResult.complete(LocationNoPermission.INSTANCE);
        }
    }

    public final void deliverLocation(Location location) {
        LocationAcquisitionController controller = (LocationAcquisitionController) this.locationController.getValue();
        // The fix carries latitude, longitude, accuracy and metadata built from the same Location.
        LocationFix locationFix = new LocationFix(location.getLatitude(), location.getLongitude(), location.getAccuracy(), LocationMetadata.of(location));
        controller.log("onLocation: acquired");
        // Listeners stay registered after delivery; in this code they are removed when the
        // combined request turns null.
        CompletableDeferred pendingResult = controller.getPendingResult();
        if (pendingResult != null) {
            pendingResult.complete(new AcquiredLocation(locationFix));
        }
    }

    public static final void onGpsLocation(LocationAcquisition locationAcquisition, Location location) {
        locationAcquisition.deliverLocation(location);
    }

    public static final void onNetworkLocation(LocationAcquisition locationAcquisition, Location location) {
        locationAcquisition.deliverLocation(location);
    }

    @Override
    public final String getLogPrefix() {
        return this.title;
    }

    @Override
    public final void onViewCreated() {
        // The owner's view lifecycle state feeds LocationFlow, whose output is the Boolean half of
        // the combine.
        Flow lifecycleState = LifecycleKtKt.getCurrentStateFlow(this.getOwner().getViewLifecycleOwner().getLifecycle());
        LocationFlow locationFlow = new LocationFlow(lifecycleState);
        Flow stateFlow = ((LocationAcquisitionController) this.locationController.getValue()).getStateFlow();
        AcquireLocationFilter acquireLocationFilter = new AcquireLocationFilter(null);
        // distinctUntilChanged stops an equal request (same freshness) or a repeated null from
        // re-running acquisition or removal; collection is bound to the view lifecycle owner.
        LiveDataBinder.collectFlow(FlowKt.distinctUntilChanged(FlowKt.combine(locationFlow, stateFlow, acquireLocationFilter)), this.getOwner().getViewLifecycleOwner(), new LocationResultHandler(this, null));
    }
}
