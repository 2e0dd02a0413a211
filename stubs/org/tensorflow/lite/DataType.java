// Stand-in for TensorFlow Lite's DataType: the element types and their sizes in bytes.
package org.tensorflow.lite;

public enum DataType {
    /**
     * Only four types here; TensorFlow Lite's enum also has INT8, BOOL, STRING and others.
     */
    FLOAT32(4), INT32(4), UINT8(1), INT64(8);

    private final int size;

    DataType(int size) {
        this.size = size;
    }

    public int byteSize() {
        return size;
    }
}
