/*
 * A value type for one device location reading: coordinates, accuracy and whether the reading was
 * mocked. equals, hashCode and toString are written out over all four fields. Two fixes from the
 * same place that differ only in the mock flag are therefore not equal.
 */
package com.ixrevan.sns.internal.features.data.model.geo;

import unnamed.HashMath;

/**
 * Immutable location fix. The mock flag is part of equality.
 */
public final class LocationFix {

    /**
     * Public final fields give direct access without getters, and none can change after
     * construction.
     */
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final boolean isMock;

    /**
     * No range checks: any latitude, longitude or accuracy, NaN included, is stored as given.
     */
    public LocationFix(double latitude, double longitude, float accuracy, boolean isMock) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.isMock = isMock;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationFix)) {
            return false;
        }
        LocationFix location = (LocationFix) obj;
        // Double.compare treats NaN as equal to NaN, and 0.0 as different from -0.0, which keeps
        // equals consistent with hashCode.
        if (Double.compare(this.latitude, location.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, location.longitude) != 0) {
            return false;
        }
        // Accuracy is a float, so Float.compare applies the same NaN and signed-zero rules as for
        // the coordinates.
        if (Float.compare(this.accuracy, location.accuracy) != 0) {
            return false;
        }
        return this.isMock == location.isMock;
    }

    /**
     * Uses the same four fields that equals compares, so equal fixes always hash alike.
     */
    @Override
    public final int hashCode() {
        // Fields are folded in with multiplier 31, starting from latitude, then longitude and
        // accuracy. The mock flag is added last.
        return Boolean.hashCode(this.isMock) + HashMath.combineFloat((Double.hashCode(this.latitude) * 31 + Double.hashCode(this.longitude)) * 31, this.accuracy, 31);
    }

    @Override
    public final String toString() {
        // The printed name is "Location", not the class name.
        return "Location(latitude=" + this.latitude + ", longitude=" + this.longitude + ", accuracy=" + this.accuracy + ", isMock=" + this.isMock + ")";
    }
}
