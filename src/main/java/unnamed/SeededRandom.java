/*
 * A thread-safe 48-bit linear congruential generator, with the same constants and seed scramble as
 * java.util.Random. A shared INSTANCE is seeded from SecureRandom and paired with a random UUID.
 */
package unnamed;

import android.os.StrictMode;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class SeededRandom {
   public final AtomicLong seed;
   public final UUID uuid;
   public static final SeededRandom INSTANCE;

   public SeededRandom(UUID uuid, long seed) {
      this.uuid = uuid;
      // The seed is XORed with the multiplier and masked to 48 bits.
      this.seed = new AtomicLong((seed ^ 25214903917L) & 281474976710655L);
   }

   // Advances the 48-bit linear congruential generator twice and joins both high halves into one long.
   public final long nextLong2() {
      AtomicLong seed;
      long current;
      long first;
      long second;
      do {
         seed = this.seed;
         current = seed.get();
         first = current * 25214903917L + 11L & 281474976710655L;
         second = 25214903917L * first + 11L & 281474976710655L;
      } while(!seed.compareAndSet(current, second));

      // The low int is added signed, so a negative second half lowers the upper word by one.
      return ((long)(int)(first >>> 16) << 32) + (int)(second >>> 16);
   }

   static {
      // Disk reads are allowed on this thread while the seed is drawn, and the previous policy is
      // restored even if construction throws.
      StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

      try {
         INSTANCE = new SeededRandom(UUID.randomUUID(), (new SecureRandom()).nextLong());
      } finally {
         StrictMode.setThreadPolicy(policy);
      }

   }
}
