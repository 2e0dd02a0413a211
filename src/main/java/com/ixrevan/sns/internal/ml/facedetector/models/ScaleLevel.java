package com.ixrevan.sns.internal.ml.facedetector.models;

/**
 * Pairs a scale value with a count.
 *
 * @param scale  Scale value
 * @param count  Count for this scale
 */
public final class ScaleLevel {

    /** Scale value */
    public final double scale;

    /** Count for this scale */
    public final int count;

    /**
     * Constructs a scale level with specified parameters.
     *
     * @param scale The scale value
     * @param count The count for this scale
     */
    public ScaleLevel(double scale, int count) {
        // Values are stored without range checks.
        this.scale = scale;
        this.count = count;
    }
}
