/*
 * Contract for a named face detector with a start/stop lifecycle that finds a face in a bitmap
 * region.
 */
package com.ixrevan.sns.internal.core.domain.facedetector;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface FaceDetector {
    FaceDetectionResult detect(Bitmap bitmap, RectF rectF);

    String getName();

    boolean isStarted();

    void start();

    void stop();
}
