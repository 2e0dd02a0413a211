/*
 * Answers whether the screen is interactive, and answers true whenever it cannot find out. A
 * policy flag and an SDK level check must both pass before the power service is queried; a missing
 * or non-PowerManager service, a SecurityException or any other exception all lead to true. A
 * SecurityException is logged, recorded and reported before returning. seedC and seedD gate a
 * branch in the security handler that is not entered with their initial values.
 */
package app.device;

import android.content.Context;
import android.os.PowerManager;

import unnamed.BitMixer;

class ScreenInteractive {
   // Control-flow guard state.
   public static int seedC = 7575;
   /**
    * Set to 5408 in the static block, which equals 0x1520, making the handler's guard test false.
    */
   public static int seedD;
   private static String logTag;

   private ScreenInteractive() {
   }

   public static boolean isScreenOn(Context context) {
      // With the policy flag off the service is never queried and the screen is treated as on.
      if (!AndroidBuildInfo.PowerManager.getPolicyFlag()) {
         return true;
      }
      // Below the interactiveLevel SDK value isInteractive is not called, and control reaches the
      // final return true.
      if (AndroidBuildInfo.Build.VERSION.sdkInt >= AndroidBuildInfo.Build.VERSION_CODES.interactiveLevel) {
         try {
            Object service = context.getSystemService(StringPool.decode(""));
            // instanceof also rejects a null service, so both a missing service and an unexpected
            // type return true.
            if (!(service instanceof PowerManager)) {
               return true;
            }
            // The only path in the method that can return false.
            return ((PowerManager) service).isInteractive();
         } catch (SecurityException e) {
            // The exception is logged, recorded, then reported, in that order, before the true
            // fallback.
            StringPool.Dev.log(logTag, StringPool.decode(""), e.toString());
            ErrorTracker.recordSecurityError(e);
            ErrorReporter.getInstance().report(e);
            // 5408 ^ 0x1520 is 0, so this loop is skipped and the handler falls through to return
            // true.
            if ((seedD ^ 0x1520) != 0) {
               while (true) {
                  int current = seedD;
                  int probe = current + 26;
                  if (probe != 58) {
                     if (probe == 103) {
                        seedD = (current ^ 0x1371) % 101 ^ 0x41f;
                        if ((seedC ^ 0x1d97) != 0) {
                           while (true) {
                              int other = seedC;
                              int otherProbe = other + 52;
                              if (otherProbe != 94) {
                                 if (otherProbe != 127) {
                                    if (otherProbe != 231) {
                                       continue;
                                    }
                                    while (true) {
                                       seedC = (seedC + other) % 42;
                                    }
                                 }
                                 seedC = other * 101 >> 81;
                                 break;
                              }
                              while (true) {
                                 seedC = seedC * 100 % 23;
                              }
                           }
                        }
                        continue;
                     }
                     if (probe == 214) {
                        seedD = (current >> 6) + current;
                        continue;
                     }
                     if (probe != 358) {
                        continue;
                     }
                     seedD = (seedD ^ 0x980) + current;
                  }
                  while (true) {
                     seedD = seedD * 1971 + current;
                     if ((seedC ^ 0x1d97) != 0) {
                        while (true) {
                           int other = seedC;
                           int otherProbe = other + 104;
                           if (otherProbe != 35) {
                              if (otherProbe != 165) {
                                 if (otherProbe != 169) {
                                    continue;
                                 }
                                 while (true) {
                                    seedC = seedC >> 103 ^ 0xc06;
                                 }
                              }
                              while (true) {
                                 seedC = (seedC + other ^ 0x14d0) >> 3;
                              }
                           }
                           seedC = other * 3782 + other;
                           break;
                        }
                     }
                     seedD = (seedD ^ 0x980) + current;
                  }
               }
            }
            return true;
         } catch (Exception e) {
            BitMixer.logException(e, logTag, e);
            return true;
         }
      }
      return true;
   }

   static {
      StringPool.seedA = 6859;
      StringPool.flowSeed = 3496;
      StringPool.flowKey = 3616;
      // Assigned here, while seedC gets its value in its field declaration; both initial values
      // close the handler's guard.
      seedD = 5408;
      StringPool.seedB = 4146;
      logTag = StringPool.tagFor(ScreenInteractive.class);
   }
}
