/*
 * Holds a byte array by reference: the constructor stores the given array in the field without
 * copying it.
 */
package com.ixrevan.sns.internal.features.data.model.geo;

public final class ByteArrayHolder {

    public final byte[] bytes;

    public ByteArrayHolder(byte[] data) {
        this.bytes = data;
    }

}
