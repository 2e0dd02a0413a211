/*
 * Reads and writes typed values at raw offsets through sun.misc.Unsafe. Boolean access goes to
 * helpers picked by the platform's byte order, while floats and doubles are stored as their int
 * and long bit patterns. Getters take the offset before the target, and setters take the target
 * before the offset.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemory extends MemoryAccessor {
   @Override
   public final boolean getBoolean(long offset, Object target) {
      // The byte order flag is read on every call to choose the helper.
      return UnsafeAccess.BIG_ENDIAN ? UnsafeAccess.getBooleanBigEndian(offset, target) : UnsafeAccess.getBooleanLittleEndian(offset, target);
   }

   @Override
   public final void putBoolean(Object target, long offset, boolean value) {
      if (UnsafeAccess.BIG_ENDIAN) {
         UnsafeAccess.putBooleanBigEndian(target, offset, value);
      } else {
         UnsafeAccess.putBooleanLittleEndian(target, offset, value);
      }

   }

   @Override
   public final float getFloat(long offset, Object target) {
      // The stored bits are returned exactly as they are; only the write side changes NaN bits.
      return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
   }

   @Override
   public final void putFloat(Object target, long offset, float value) {
      // floatToIntBits turns every NaN into one canonical NaN, so a NaN's original bits are not
      // kept through a write and a read.
      int bits = Float.floatToIntBits(value);
      this.unsafe.putInt(target, offset, bits);
   }

   @Override
   public final double getDouble(long offset, Object target) {
      return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
   }

   @Override
   public final void putDouble(Object target, long offset, double value) {
      // doubleToLongBits also turns every NaN into one canonical bit pattern.
      long bits = Double.doubleToLongBits(value);
      this.unsafe.putLong(target, offset, bits);
   }

   public UnsafeMemory(Unsafe unsafe, byte variant) {
      super(unsafe, variant);
   }
}
