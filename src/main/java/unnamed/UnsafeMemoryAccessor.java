/*
 * Reads and writes primitive values at an object plus an offset through sun.misc.Unsafe. Doubles
 * and floats travel as their raw long and int bit patterns. Bytes and booleans go through
 * UnsafeMemory helpers picked by the platform byte order. Raw-address byte reads and bulk array
 * writes throw UnsupportedOperationException, and hasUnsafeSupport reports false.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {

    @Override
    public final double getDouble(long address, Object o) {
        // Parameters come as (offset, object), the reverse of Unsafe's (object, offset), so the
        // order must be swapped on every call.
        return Double.longBitsToDouble(unsafe.getLong(o, address));
    }

    @Override
    public final float getFloat(long address, Object o) {
        return Float.intBitsToFloat(unsafe.getInt(o, address));
    }

    @Override
    public final boolean getBoolean(long address, Object o) {
        // Any nonzero byte reads as true; the byte-order flag only selects which helper locates
        // the byte.
        if (UnsafeMemory.BIG_ENDIAN) {
            return UnsafeMemory.getByteBigEndian(address, o) != 0;
        } else {
            return UnsafeMemory.getByteLittleEndian(address, o) != 0;
        }
    }

    @Override
    public final byte getByteAddress(long address) {
        // Reads from a bare address are not supported here and always throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public final byte getByte(long address, Object o) {
        if (UnsafeMemory.BIG_ENDIAN) {
            return UnsafeMemory.getByteBigEndian(address, o);
        } else {
            return UnsafeMemory.getByteLittleEndian(address, o);
        }
    }

    @Override
    public final void putDouble(Object o, long address, double x) {
        // Stores the exact bit pattern of the double, so reading it back through getDouble
        // reinterprets the same 8 bytes.
        unsafe.putLong(o, address, Double.doubleToLongBits(x));
    }

    @Override
    public final void putFloat(Object o, long address, float x) {
        unsafe.putInt(o, address, Float.floatToIntBits(x));
    }

    @Override
    public final void putBoolean(Object o, long address, boolean x) {
        if (UnsafeMemory.BIG_ENDIAN) {
            // Stores true as 1 and false as 0 through the helper matching the byte order.
            UnsafeMemory.putByteBigEndian((byte) (x ? 1 : 0), address, o);
        } else {
            UnsafeMemory.putByteLittleEndian((byte) (x ? 1 : 0), address, o);
        }
    }

    /**
     * Unlike the getters, this takes the value first, then the offset and the object.
     */
    @Override
    public final void putByte(byte b, long address, Object o) {
        if (UnsafeMemory.BIG_ENDIAN) {
            UnsafeMemory.putByteBigEndian(b, address, o);
        } else {
            UnsafeMemory.putByteLittleEndian(b, address, o);
        }
    }

    @Override
    public final void putByteArray(long address, byte[] buffer, long size) {
        // Bulk copies to raw memory are not supported and always throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasUnsafeSupport() {
        return false;
    }

    /**
     * Passes the Unsafe handle and the tag to the base accessor, which supplies the unsafe field
     * used above.
     */
    public UnsafeMemoryAccessor(Unsafe unsafe, byte tag) {
        super(unsafe, tag);
    }
}
