/*
 * Collector for the filtered request stream in LocationAcquisition: a non-null AcquireLocation
 * starts acquisition with its freshness, and null unregisters both provider listeners. create and
 * invoke each build a new instance carrying the value in L$0; invoke runs it at once, and the body
 * completes without suspending.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import android.location.LocationManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LocationResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final LocationAcquisition this$0;

    public LocationResultHandler(LocationAcquisition locationAcquisition, Continuation continuation) {
        super(2, continuation);
        this.this$0 = locationAcquisition;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LocationResultHandler locationResultHandler = new LocationResultHandler(this.this$0, continuation);
        locationResultHandler.L$0 = obj;
        return locationResultHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Values come from AcquireLocationFilter, so the cast holds and null is an expected value,
        // not an error.
        AcquireLocation acquireLocation = (AcquireLocation) obj;
        Continuation continuation = (Continuation) obj2;
        LocationResultHandler locationResultHandler = new LocationResultHandler(this.this$0, continuation);
        locationResultHandler.L$0 = acquireLocation;
        return locationResultHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumption result passed in is a failure; invoke always passes Unit.
        ResultKt.throwOnFailure(obj);
        AcquireLocation acquireLocation = (AcquireLocation) this.L$0;
        LocationAcquisition locationAcquisition = this.this$0;
        if (acquireLocation != null) {
            // Runs the permission, cache and provider steps each time a distinct request arrives.
            LocationAcquisition.acquireLocation(locationAcquisition, acquireLocation.freshness);
        } else {
            int mode = LocationAcquisition.DEFAULT_MODE;
            // No pending request: stop listening for updates.
            LocationManager locationManager = locationAcquisition.getOwner().requireContext().getSystemService(LocationManager.class);
            if (locationManager != null) {
                locationManager.removeUpdates(locationAcquisition.gpsListener);
                locationManager.removeUpdates(locationAcquisition.networkListener);
            }
        }
        return Unit.INSTANCE;
    }
}
