/*
 * Derives a 32-byte subkey from a key and nonce with the HChaCha20 construction. Constants, key
 * and nonce fill a 16-word state, twenty ChaCha rounds mix it, and words 0-3 and 12-15 form the
 * output. Every conversion between bytes and ints is little-endian.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Arrays;

public abstract class HChaCha20 {
   public static final int[] CONSTANTS;

   static {
      // The 16 constant bytes become the four leading state words.
      CONSTANTS = toIntArray(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});
   }

   public static byte[] deriveSubkey(byte[] key, byte[] nonce) {
      int[] words = hChaCha20Words(toIntArray(key), toIntArray(nonce));
      ByteBuffer buffer = ByteBuffer.allocate(words.length * 4).order(ByteOrder.LITTLE_ENDIAN);
      buffer.asIntBuffer().put(words);
      return buffer.array();
   }

   public static int[] hChaCha20Words(int[] key, int[] nonce) {
      int[] state = new int[16];
      int[] constants = CONSTANTS;
      System.arraycopy(constants, 0, state, 0, constants.length);
      // Key words 0-7 fill state words 4-11. The key needs at least 8 words and the nonce at least
      // 4, or the copy or index reads throw.
      System.arraycopy(key, 0, state, constants.length, 8);
      state[12] = nonce[0];
      state[13] = nonce[1];
      state[14] = nonce[2];
      state[15] = nonce[3];
      // The input state is not added back: the output is taken directly from the mixed words.
      doubleRounds(state);
      // Moving words 12-15 into slots 4-7 lets copyOf(state, 8) return words 0-3 followed by words
      // 12-15.
      state[4] = state[12];
      state[5] = state[13];
      state[6] = state[14];
      state[7] = state[15];
      return Arrays.copyOf(state, 8);
   }

   public static void quarterRound(int a, int b, int c, int d, int[] x) {
      x[a] += x[b];
      int t = x[d] ^ x[a];
      // An int shift count of -16 is masked to 16, so each pair of shifts is a left rotation, here
      // by 16, then 12, 8 and 7 bits.
      x[d] = t >>> -16 | t << 16;
      x[c] += x[d];
      t = x[b] ^ x[c];
      x[b] = t >>> -12 | t << 12;
      x[a] += x[b];
      t = x[d] ^ x[a];
      x[d] = t >>> -8 | t << 8;
      x[c] += x[d];
      t = x[b] ^ x[c];
      x[b] = t >>> -7 | t << 7;
   }

   public static void doubleRounds(int[] state) {
      // Ten iterations of four column and four diagonal quarter rounds make twenty rounds.
      for (int i = 0; i < 10; ++i) {
         quarterRound(0, 4, 8, 12, state);
         quarterRound(1, 5, 9, 13, state);
         quarterRound(2, 6, 10, 14, state);
         quarterRound(3, 7, 11, 15, state);
         quarterRound(0, 5, 10, 15, state);
         quarterRound(1, 6, 11, 12, state);
         quarterRound(2, 7, 8, 13, state);
         quarterRound(3, 4, 9, 14, state);
      }
   }

   public static int[] toIntArray(byte[] data) {
      // Input length must be a multiple of 4: a 32-byte key gives 8 words and a 16-byte nonce
      // gives 4; any other length goes to the failure helper.
      if (data.length % 4 == 0) {
         IntBuffer intBuffer = ByteBuffer.wrap(data)
                  .order(ByteOrder.LITTLE_ENDIAN)
                  .asIntBuffer();
         int[] dst = new int[intBuffer.remaining()];
         intBuffer.get(dst);
         return dst;
      } else {
         CoroutineErrors.fail("invalid input length");
         return null;
      }
   }
}
