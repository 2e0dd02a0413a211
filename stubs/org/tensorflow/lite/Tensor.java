// Stand-in for TensorFlow Lite's Tensor: an interpreter's input or output and its shape.
package org.tensorflow.lite;

public interface Tensor {
    /**
     * Only shape() here; TensorFlow Lite's Tensor also gives dataType, numBytes and more.
     */
    int[] shape();
}
