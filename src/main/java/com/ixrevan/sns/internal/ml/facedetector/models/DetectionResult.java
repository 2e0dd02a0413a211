package com.ixrevan.sns.internal.ml.facedetector.models;

import java.util.List;

/**
 * Result of face detection operation.
 *
 * @param detections List of detected faces
 */
public final class DetectionResult {

    /** List of detected faces */
    public final List<Detection> detections;

    /**
     * The list is stored as given, without a copy.
     */
    public DetectionResult(List<Detection> detections) {
        this.detections = detections;
    }
}
