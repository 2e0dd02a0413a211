/*
 * Immutable pairing of a float array with the int array giving its dimensions.
 */
package com.ixrevan.sns.internal.ml.core.buffer;

public final class TensorBuffer {
    public final float[] values;
    public final int[] shape;

    public TensorBuffer(float[] values, int[] shape) {
        this.values = values;
        this.shape = shape;
    }
}
