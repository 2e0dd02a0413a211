/*
 * Writes debug messages to AppLogger under a fixed tag, with no throwable attached.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.internal.log.AppLogger;

public abstract class GeoLogger {
    public static void logDebug(String message) {
        AppLogger.INSTANCE.d("AcmeGeo", message, null);
    }
}
