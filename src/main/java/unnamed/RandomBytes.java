/*
 * Fills a new array of the requested length from the SecureRandom kept in randomProvider; a
 * negative length throws NegativeArraySizeException.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class RandomBytes {

   public static final SecureRandomHolder randomProvider = new SecureRandomHolder((byte) 15);

   public static byte[] generateRandomBytes(int numBytes) {
      byte[] bytes = new byte[numBytes];
      ((SecureRandom) randomProvider.get()).nextBytes(bytes);
      return bytes;
   }
}
