/*
 * Builds a reusable check of whether location services are on.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import android.content.Context;
import android.location.LocationManager;

import kotlin.jvm.functions.Function0;


public abstract class LocationUtils {
    public static Function0 createEnabledChecker(Context context) {
        // The manager is looked up once from the application context; each invoke queries it
        // again, and a null manager always yields false.
        LocationManager locationManager = context.getApplicationContext().getSystemService(LocationManager.class);
        return (Function0<Boolean>) () -> isLocationEnabled(locationManager);
    }

    public static final boolean isLocationEnabled(LocationManager locationManager) {
        if (locationManager != null) {
            return locationManager.isLocationEnabled();
        }
        return false;
    }
}
