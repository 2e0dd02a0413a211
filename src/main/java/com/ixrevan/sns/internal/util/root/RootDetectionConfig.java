/*
 * Holds nine root-detection flags and derives an overall verdict from them. isRooted is true when
 * any flag is set, and toMap exports every flag plus that verdict under keys prefixed root_beer_.
 * equals, hashCode and toString all cover the nine fields, and hashCode folds them through the
 * private combine helper.
 */
package com.ixrevan.sns.internal.util.root;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class RootDetectionConfig {
    /**
     * Each flag is set independently and none is derived from another; only isRooted and toMap
     * combine them.
     */
    public final boolean detectRootManagementApps;
    public final boolean detectPotentiallyDangerousApps;
    public final boolean checkForBinary;
    public final boolean checkForDangerousProps;
    public final boolean checkForRWPaths;
    public final boolean detectTestKeys;
    public final boolean checkSuExists;
    public final boolean checkForRootNative;
    public final boolean checkForMagiskBinary;

    /**
     * All nine parameters are booleans taken by position, so swapping two arguments still
     * compiles; callers must keep this order.
     */
    public RootDetectionConfig(boolean detectRootManagementApps, boolean detectPotentiallyDangerousApps, boolean checkForBinary, boolean checkForDangerousProps, boolean checkForRWPaths, boolean detectTestKeys, boolean checkSuExists, boolean checkForRootNative, boolean checkForMagiskBinary) {
        this.detectRootManagementApps = detectRootManagementApps;
        this.detectPotentiallyDangerousApps = detectPotentiallyDangerousApps;
        this.checkForBinary = checkForBinary;
        this.checkForDangerousProps = checkForDangerousProps;
        this.checkForRWPaths = checkForRWPaths;
        this.detectTestKeys = detectTestKeys;
        this.checkSuExists = checkSuExists;
        this.checkForRootNative = checkForRootNative;
        this.checkForMagiskBinary = checkForMagiskBinary;
    }

    public final Map toMap() {
        // Returns ten entries: the nine flags in field order, then root_beer_isRooted computed at
        // call time. Kotlin's mapOf keeps this insertion order when the map is iterated.
        return MapsKt.mapOf(TuplesKt.to("root_beer_detectRootManagementApps", Boolean.valueOf(this.detectRootManagementApps)), TuplesKt.to("root_beer_detectPotentiallyDangerousApps", Boolean.valueOf(this.detectPotentiallyDangerousApps)), TuplesKt.to("root_beer_checkForBinary", Boolean.valueOf(this.checkForBinary)), TuplesKt.to("root_beer_checkForDangerousProps", Boolean.valueOf(this.checkForDangerousProps)), TuplesKt.to("root_beer_checkForRWPaths", Boolean.valueOf(this.checkForRWPaths)), TuplesKt.to("root_beer_detectTestKeys", Boolean.valueOf(this.detectTestKeys)), TuplesKt.to("root_beer_checkSuExists", Boolean.valueOf(this.checkSuExists)), TuplesKt.to("root_beer_checkForRootNative", Boolean.valueOf(this.checkForRootNative)), TuplesKt.to("root_beer_checkForMagiskBinary", Boolean.valueOf(this.checkForMagiskBinary)), TuplesKt.to("root_beer_isRooted", Boolean.valueOf(isRooted())));
    }

    public final boolean isRooted() {
        // Stops at the first true flag, so the result is false only when all nine flags are false.
        return this.detectRootManagementApps || this.detectPotentiallyDangerousApps || this.checkForBinary || this.checkForDangerousProps || this.checkForRWPaths || this.detectTestKeys || this.checkSuExists || this.checkForRootNative || this.checkForMagiskBinary;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RootDetectionConfig)) {
            return false;
        }
        RootDetectionConfig rootDetectionConfig = (RootDetectionConfig) other;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this.detectRootManagementApps != rootDetectionConfig.detectRootManagementApps) {
            return false;
        }
        if (this.detectPotentiallyDangerousApps != rootDetectionConfig.detectPotentiallyDangerousApps) {
            return false;
        }
        if (this.checkForBinary != rootDetectionConfig.checkForBinary) {
            return false;
        }
        if (this.checkForDangerousProps != rootDetectionConfig.checkForDangerousProps) {
            return false;
        }
        if (this.checkForRWPaths != rootDetectionConfig.checkForRWPaths) {
            return false;
        }
        if (this.detectTestKeys != rootDetectionConfig.detectTestKeys) {
            return false;
        }
        if (this.checkSuExists != rootDetectionConfig.checkSuExists) {
            return false;
        }
        if (this.checkForRootNative != rootDetectionConfig.checkForRootNative) {
            return false;
        }
        return this.checkForMagiskBinary == rootDetectionConfig.checkForMagiskBinary;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Read from the inside out, this is a 31-based polynomial: the detectRootManagementApps
        // hash times 31, plus the next flag's hash, times 31 again, and so on, with
        // checkForMagiskBinary added last without a multiply. For example,
        // detectRootManagementApps true and detectPotentiallyDangerousApps false give (1231*31 +
        // 1237)*31 = 1221338 at the innermost call. Sums past the int range wrap silently.
        return Boolean.hashCode(this.checkForMagiskBinary) + combine(this.checkForRootNative, combine(this.checkSuExists, combine(this.detectTestKeys, combine(this.checkForRWPaths, combine(this.checkForDangerousProps, combine(this.checkForBinary, combine(this.detectPotentiallyDangerousApps, Boolean.hashCode(this.detectRootManagementApps) * 31, 31), 31), 31), 31), 31), 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        boolean detectRootManagementApps = this.detectRootManagementApps;
        boolean detectPotentiallyDangerousApps = this.detectPotentiallyDangerousApps;
        boolean checkForBinary = this.checkForBinary;
        boolean checkForDangerousProps = this.checkForDangerousProps;
        boolean checkForRWPaths = this.checkForRWPaths;
        boolean detectTestKeys = this.detectTestKeys;
        boolean checkSuExists = this.checkSuExists;
        boolean checkForRootNative = this.checkForRootNative;
        boolean checkForMagiskBinary = this.checkForMagiskBinary;
        // The output starts with the label RootBeerConfig and lists the nine flags in field order
        // as name=value pairs.
        StringBuilder sb = new StringBuilder("RootBeerConfig(detectRootManagementApps=").append(detectRootManagementApps)
                .append(", detectPotentiallyDangerousApps=").append(detectPotentiallyDangerousApps).append(", checkForBinary=");
        sb.append(checkForBinary).append(", checkForDangerousProps=").append(checkForDangerousProps).append(", checkForRWPaths=");
        sb.append(checkForRWPaths).append(", detectTestKeys=").append(detectTestKeys).append(", checkSuExists=");
        sb.append(checkSuExists).append(", checkForRootNative=").append(checkForRootNative).append(", checkForMagiskBinary=");
        return sb.append(checkForMagiskBinary).append(")").toString();
    }

    /** One step of the fold: the running hash times 31 plus the flag's hash. */
    private static int combine(boolean flag, int hash, int multiplier) {
        // Adds the flag's hash before multiplying, so each flag is scaled by 31 once for every
        // later step. For example, a hash of 38161 and a false flag give (38161 + 1237)*31 =
        // 1221338.
        return (hash + Boolean.hashCode(flag)) * multiplier;
    }
}
