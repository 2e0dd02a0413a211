/*
 * Sends debug messages to the app logger under the TensorflowFaceDetector tag, with no throwable.
 */
package com.ixrevan.sns.internal.ml.facedetector;

import com.ixrevan.sns.internal.log.AppLogger;

public abstract class TensorflowFaceDetectorLog {
    public static void logDebug(String str) {
        AppLogger.d("TensorflowFaceDetector", str, null);
    }
}
