package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

public abstract class AppDataLogger {
    /**
     * All messages use the "AppData" tag and no throwable.
     */
    public static void logDebug(String str) {
        com.ixrevan.sns.internal.log.Loggers.common.logger.d("AppData", str, null);
    }
}
