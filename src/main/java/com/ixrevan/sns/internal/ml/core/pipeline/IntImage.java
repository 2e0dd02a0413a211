/*
 * Immutable holder of an image's width, height and a flat array of int pixels.
 */
package com.ixrevan.sns.internal.ml.core.pipeline;

public final class IntImage {
    public final int width;
    public final int height;
    public final int[] pixels;

    public IntImage(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }
}
