package com.ixrevan.sns.internal.features.domain.utils;

import com.ixrevan.sns.internal.log.AppLogger;

/**
 * The logger argument of the static helpers is ignored; every call goes straight to the shared app
 * log writer with no throwable.
 */
public final class DomainLogger {
    public DomainLogger() {
    }

    public static void d(DomainLogger logger, String tag, String message) {
        AppLogger.d(tag, message, null);
    }

    public static void e(DomainLogger logger, String tag, String message) {
        AppLogger.e(tag, message, null);
    }

    /**
     * Does the same as the no-argument constructor; the int is unused.
     */
    public DomainLogger(int i) {
    }
}
