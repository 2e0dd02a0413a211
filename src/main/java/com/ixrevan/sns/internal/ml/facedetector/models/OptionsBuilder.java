package com.ixrevan.sns.internal.ml.facedetector.models;

/** Builder class for DetectorOptions. */
public final class OptionsBuilder {

    /** Minimum confidence threshold for face detection. Default is 0.5. */
    public float minConfidence = 0.5f;

    /** Maximum number of faces to detect. Default is -1. */
    public int maxNumberOfFaces = -1;
}
