/*
 * Listens for two broadcast actions and forwards each one to a method of the profiling object it
 * was created with. register builds a filter from two decoded action names and registers a new
 * receiver on the holder's application context; with no holder or context it only logs a warning.
 * onReceive compares the intent's action with each decoded name in turn and calls the matching
 * profiling method. The seedA and seedB statics gate branches that are not entered while seedB
 * holds 2901 from the static block.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tortazo.threatmetrix.TMXProfiling;

import unnamed.BitOps;

public class NetworkChangeReceiver extends BroadcastReceiver {
   // Control-flow guard state.
   public static int seedA;
   public static int seedB;
   private static String logTag;
   /**
    * Set once in the constructor; every matched broadcast calls into this instance.
    */
   TMXProfiling profiling;

   /**
    * Private, so instances only come from register, which ties each one to a registration.
    */
   private NetworkChangeReceiver(TMXProfiling profiling) {
      this.profiling = profiling;
   }

   public static void register(TMXProfiling profiling, ContextHolder holder) {
      // Both checks are needed because appContext is read from the holder; either being null ends
      // in the warning below.
      if (holder != null && holder.appContext != null) {
         IntentFilter filter = new IntentFilter();
         filter.addAction(StringPool.decode(""));
         filter.addAction(StringPool.decode(""));
         // Each call registers a fresh receiver, so calling register twice yields two receivers
         // and two callbacks per broadcast.
         holder.appContext.registerReceiver(new NetworkChangeReceiver(profiling), filter);
         return;
      }
      StringPool.warn(logTag, StringPool.decode(""));
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // equals is called on the decoded constant, so an intent with a null action gives false here
      // instead of throwing.
      boolean matchesFirst = StringPool.decode("").equals(intent.getAction());
      // 2901 ^ 0xb55 is 0, so this loop is skipped while seedB keeps its initial value.
      if ((seedB ^ 0xb55) != 0) {
         while (true) {
            int current = seedB;
            int probe = current + 13;
            if (probe != 46) {
               if (probe != 145) {
                  continue;
               }
            } else {
               seedB = (current % 50 >> 103) * 65;
            }
            while (true) {
               seedB = BitOps.combine(seedB, 52, 4, current);
            }
         }
      }
      if (matchesFirst) {
         this.profiling.VFIkDp();
         // 2901 fails the <= 2900 test, so after the profiling call the method simply ends.
         if (seedB <= 2900) {
            while (true) {
               int current = seedB;
               int probe = current + 39;
               if (probe != 47) {
                  if (probe == 63) {
                     while (true) {
                        seedB = (seedB >> 53 ^ 0x56d) * 33;
                     }
                  }
                  if (probe == 182) {
                     seedB = (current ^ 0x99a) >> 3;
                     return;
                  }
                  if (probe != 279) {
                     continue;
                  }
               } else {
                  seedB = current % 35 + current;
               }
               while (true) {
                  seedB = (seedB % 85 ^ 0x9ea) * 76;
               }
            }
         }
      } else {
         // The second action is only compared when the first did not match, so at most one
         // profiling method runs per broadcast.
         boolean matchesSecond = StringPool.decode("").equals(intent.getAction());
         // Skipped for the same reason as above: seedB at 2901 is above 2900.
         if (seedB <= 2900) {
            while (true) {
               int current = seedB;
               int probe = current + 26;
               int next;
               if (probe != 80) {
                  if (probe != 236) {
                     if (probe != 273) {
                        continue;
                     }
                     while (true) {
                        seedB = (seedB + current) % 70 ^ 0xbf2;
                     }
                  }
                  next = (current ^ 0x1287) >> 38 ^ 0x5c5;
                  seedB = next;
               } else {
                  next = current;
               }
               seedB = (next + current) * 16;
            }
         }
         if (matchesSecond) {
            this.profiling.KJmCaI();
         }
      }
   }

   static {
      // 2901 is one above the 2900 threshold tested here and in onReceive, so those guarded loops
      // stay closed.
      seedB = 2901;
      StringPool.flowSeed = 3496;
      StringPool.seedA = 6859;
      StringPool.seedB = 4146;
      seedA = 3440;
      if (seedB <= 2900) {
         while (true) {
            int current = seedB;
            int probe = current + 13;
            if (probe != 10) {
               if (probe != 15) {
                  if (probe != 208) {
                     continue;
                  }
                  while (true) {
                     seedB = seedB + current + current;
                  }
               }
            } else {
               current = current % 68 ^ 0x79e;
               seedB = current;
            }
            seedB = (current ^ 0xae3) % 42;
            break;
         }
      }
      StringPool.flowKey = 3616;
      logTag = StringPool.tagFor(NetworkChangeReceiver.class);
   }
}
