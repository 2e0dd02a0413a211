/*
 * Sends debug messages to AppLogger under the fixed tag "AppData", passing null as the third
 * argument.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import com.ixrevan.sns.internal.log.AppLogger;

public abstract class AppDataLogger {
    public static void logDebug(String message) {
        AppLogger.INSTANCE.d("AppData", message, null);
    }
}
