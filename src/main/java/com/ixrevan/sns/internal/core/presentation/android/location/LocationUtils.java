package com.ixrevan.sns.internal.core.presentation.android.location;

import android.content.Context;
import android.location.LocationManager;

import kotlin.jvm.functions.Function0;

import unnamed.rf7;
import unnamed.v05;

public abstract class LocationUtils {
    /**
     * The checker holds the application-context LocationManager, so it does not retain an
     * activity.
     */
    public static Function0 createEnabledChecker(Context context) {
        LocationManager locationManager = context.getApplicationContext().getSystemService(LocationManager.class);
        return new rf7(locationManager, (byte) 27);
    }

    /**
     * A null manager counts as disabled.
     */
    public static final boolean isLocationEnabled(LocationManager locationManager) {
        if (locationManager != null) {
            int level = v05.a;
            return locationManager.isLocationEnabled();
        }
        return false;
    }
}
