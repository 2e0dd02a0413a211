/*
 * Writes message as a debug entry through AppLogger under one fixed tag, with no throwable.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

public abstract class SelfieLogger {
    public static void log(String message) {
        com.ixrevan.sns.internal.log.AppLogger.INSTANCE.d("SumSubVideoSelfie", message, null);
    }
}
