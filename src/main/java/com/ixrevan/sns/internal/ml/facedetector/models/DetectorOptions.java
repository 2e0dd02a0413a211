package com.ixrevan.sns.internal.ml.facedetector.models;

/** Immutable configuration options for face detection. */
public final class DetectorOptions {

    /** Minimum confidence threshold for face detection (0.0 to 1.0). */
    public final float minConfidence;

    /** Maximum number of faces to detect. */
    public final int maxNumberOfFaces;

    /**
     * The builder's fields are copied without validation, so validation must be called separately.
     */
    public DetectorOptions(OptionsBuilder builder) {
        this.minConfidence = builder.minConfidence;
        this.maxNumberOfFaces = builder.maxNumberOfFaces;
    }
}
