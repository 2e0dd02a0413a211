package com.ixrevan.sns.internal.ml.facedetector.models;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Represents a face detection result.
 *
 * @param score       The confidence score of the detection
 * @param boundingBox The bounding box of the detected face
 * @param keypoints   The facial keypoints/landmarks
 */
public final class Detection {

    /** Confidence score of the detection */
    public final float score;

    /** Bounding box of the detected face */
    public final RectF boundingBox;

    /** Facial keypoints/landmarks */
    public final ArrayList<PointF> keypoints;

    /**
     * Keypoints are held by reference. Non-max suppression indexes them by position, so detections
     * merged together must have the same number of keypoints.
     */
    public Detection(float score, RectF boundingBox, ArrayList<PointF> keypoints) {
        this.score = score;
        this.boundingBox = boundingBox;
        this.keypoints = keypoints;
    }
}
