/*
 * Keeps the full array for toByteArray and gives the base a 25-byte copy of its start, zero-padded
 * if the array is shorter.
 */
package unnamed;

import java.util.Arrays;

public final class PrefixBytes extends AbstractBytes {

   public final byte[] data;


   public PrefixBytes(byte[] data) {
      super(Arrays.copyOfRange(data, 0, 25));
      this.data = data;
   }

   @Override
   public final byte[] toByteArray() {
      return this.data;
   }
}
