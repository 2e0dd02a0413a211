package com.ixrevan.sns.internal.ml.facedetector.models;

/**
 * Anchor box for detector
 *
 * @param centerX   X center of anchor in normalized coordinates
 * @param centerY   Y center of anchor in normalized coordinates
 * @param width     Width of anchor in normalized coordinates
 * @param height    Height of anchor in normalized coordinates
 */
public final class Anchor {

    /** X center of anchor in normalized coordinates */
    public final float centerX;
    /** Y center of anchor in normalized coordinates */
    public final float centerY;
    /** Width of anchor in normalized coordinates */
    public final float width;
    /** Height of anchor in normalized coordinates */
    public final float height;

    /**
     * Constructs an anchor box with specified parameters.
     *
     * @param centerX X center of anchor in normalized coordinates
     * @param centerY Y center of anchor in normalized coordinates
     * @param width   Width of anchor in normalized coordinates
     * @param height  Height of anchor in normalized coordinates
     */
    public Anchor(float centerX, float centerY, float width, float height) {
        // Values are stored as given, with no range check, so callers must keep them normalized.
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }
}
