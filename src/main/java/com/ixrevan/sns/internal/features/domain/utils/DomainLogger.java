/*
 * Thin forwarder that sends debug and error lines to AppLogger, either under the fixed tag
 * "DomainLogger" or under a tag the caller gives. The static overloads take a DomainLogger
 * argument but ignore it and log exactly like the tag-taking instance methods. No state is kept,
 * so any instance behaves the same.
 */
package com.ixrevan.sns.internal.features.domain.utils;

import com.ixrevan.sns.internal.log.AppLogger;

public final class DomainLogger {
    private static final String TAG = "DomainLogger";

    public DomainLogger() {
    }

    public static void d(DomainLogger logger, String tag, String message) {
        AppLogger.d(tag, message, null);
    }

    public static void e(DomainLogger logger, String tag, String message) {
        AppLogger.e(tag, message, null);
    }

    /** A debug line under the default tag. */
    public final void logDebug(String message) {
        logDebug(message, (Throwable) null);
    }

    /**
     * The only debug overload that passes a throwable through; the tag-taking overloads always
     * send null.
     */
    public final void logDebug(String message, Throwable error) {
        AppLogger.d(TAG, message, error);
    }

    public final void logDebug(String tag, String message) {
        AppLogger.d(tag, message, null);
    }

    /** An error line under the default tag. */
    public final void logError(String message) {
        AppLogger.e(TAG, message, null);
    }

    public final void logError(String tag, String message, Throwable error) {
        AppLogger.e(tag, message, error);
    }

    public static void logDebug(DomainLogger logger, String tag, String message) {
        AppLogger.d(tag, message, null);
    }

    public static void error(DomainLogger logger, String tag, String message) {
        AppLogger.e(tag, message, null);
    }

    /**
     * The int is ignored; this builds the same stateless logger as the no-argument constructor.
     */
    public DomainLogger(int i) {
    }
}
