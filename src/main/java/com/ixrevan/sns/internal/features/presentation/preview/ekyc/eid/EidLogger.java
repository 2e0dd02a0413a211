/*
 * Logs a message at error level under the fixed tag SNSEidMain, with no throwable attached.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid;

import com.ixrevan.sns.internal.log.AppLogger;

public abstract class EidLogger {
    public static final void log(String message) {
        AppLogger.e("SNSEidMain", message, null);
    }
}
