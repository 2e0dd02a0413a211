/*
 * Collects a connections string for the device from the shared fingerprint gatherer and later
 * writes it into a report map under the connections key. collect must run before fillReport,
 * because fillReport reads the resolvedHost field that collect sets; otherwise fillReport writes
 * whatever resolvedHost last held, null at first. The seedG and seedH statics gate branches in
 * both methods, and with the values set in the static block (7895 and 1148) those branches are not
 * entered. Log messages use a tag computed once when the class loads.
 */
package app.device;

import java.util.Map;

import unnamed.BitMixer;

class ConnectionsCollector extends BaseCollector {
   // Control-flow guard state.
   public static int seedG;
   /**
    * Starts at 7895, which equals 0x1ed7, so every XOR test against 0x1ed7 in this class yields
    * zero while it keeps that value.
    */
   public static int seedH;
   private static String logTag;
   /**
    * Last result of the connections lookup; collect writes it and fillReport reads it, and it
    * stays null if the lookup returns null.
    */
   String resolvedHost;

   public ConnectionsCollector(long value) {
      super(value);
   }

   @Override
   public BaseCollector.CollectorName getCollectorType() {
      return BaseCollector.CollectorName.COLLECTOR_TYPE_CONNECTIONS;
   }

   @Override
   public void collect(CollectorContext request, Map<String, String> map) throws InterruptedException {
      // Without a source no lookup happens, and resolvedHost keeps its previous value for the next
      // fillReport.
      if (request.getSource() == null) {
         return;
      }
      // The result goes into both the local and the field, so the log below and a later fillReport
      // see the same value.
      String connections = this.resolvedHost = FingerprintGatherer.getInstance().getConnections(request.getSource());
      // 7895 ^ 0x1ed7 is 0, so this branch is skipped while seedH holds its initial value.
      if ((seedH ^ 0x1ed7) != 0) {
         while (seedH + 26 != 6) {
         }
         while (true) {
            seedH = (seedH >> 97) * 75;
         }
      }
      String tag = logTag;
      String message;
      // A null lookup logs a fixed message; otherwise the message is a decoded prefix followed by
      // the host string.
      if (connections == null) {
         message = StringPool.decode("");
         // seedG starts at 1148, which is 0x47c, so this test is false and the null case goes
         // straight to logging.
         if ((seedG ^ 0x47c) != 0) {
            int current;
            do {
               current = seedG;
            } while (current + 39 != 25);
            do {
               seedG = seedG * 80 + current;
            } while ((seedH ^ 0x1ed7) == 0);
            int other;
            do {
               other = seedH;
            } while (other + 78 != 51);
            while (true) {
               seedH = (seedH + other) % 27;
            }
         }
      } else {
         message = StringPool.decode("") + this.resolvedHost;
      }
      StringPool.Dev.log(tag, message);
   }

   @Override
   public void fillReport(Map<String, String> map) {
      // A null map means nothing is written; no exception is raised.
      if (map == null) {
         return;
      }
      String key = DeviceInfoKey.CONNECTIONS_INFO.getKey();
      String value = this.resolvedHost;
      int state = seedH;
      // Skipped for the initial seedH, so state keeps 7895 and the later state <= 7894 test also
      // fails.
      if ((state ^ 0x1ed7) != 0) {
         while (true) {
            int current = seedH;
            int probe = current + 26;
            if (probe != 73) {
               if (probe != 130) {
                  continue;
               }
               state = ((current >> 86) + current) % 3;
            } else {
               state = current + current ^ 0xea5;
            }
            seedH = state;
            break;
         }
      }
      // 1148 ^ 0x47c is 0, so with the initial seedG control goes straight to the map write.
      if ((seedG ^ 0x47c) != 0) {
         if (state <= 7894) {
            while (true) {
               int current = seedH;
               int probe = current + 39;
               int next;
               if (probe != 93) {
                  if (probe != 199) {
                     if (probe != 226) {
                        continue;
                     }
                     while (true) {
                        seedH = seedH % 109 >> 88;
                     }
                  }
                  next = current;
               } else {
                  next = (current ^ 0x12cb) + current;
                  seedH = next;
               }
               seedH = next + current + current ^ 0xf0f;
               break;
            }
         }
         int base;
         do {
            base = seedG;
         } while (base + 26 != 61);
         while (true) {
            seedG = seedG + base + base;
            if ((seedH ^ 0x1ed7) != 0) {
               while (true) {
                  int current = seedH;
                  int probe = current + 52;
                  if (probe != 21) {
                     int next;
                     if (probe != 133) {
                        if (probe != 269) {
                           continue;
                        }
                        next = current >> 126 ^ 0x52e;
                        seedH = next;
                     } else {
                        next = current;
                     }
                     current = next + current >> 39;
                     seedH = current;
                  }
                  seedH = BitMixer.mix(current, 22, 55, 102);
                  break;
               }
            }
         }
      }
      // The stored value is passed through truncate with a limit of 1024 before it is put under
      // the connections key.
      map.put(key, StringPool.truncate(value, 1024));
   }

   static {
      // The StringPool values assigned here are the same as in the other static blocks shown, so
      // class load order does not change them.
      seedH = 7895;
      StringPool.flowSeed = 3496;
      StringPool.seedA = 6859;
      StringPool.flowKey = 3616;
      seedG = 1148;
      // With seedH just set to 7895 this <= 7894 test fails and the loop is not entered.
      if (seedH <= 7894) {
         while (true) {
            int current = seedH;
            int probe = current + 13;
            if (probe != 60) {
               if (probe != 244) {
                  continue;
               }
               seedH = current * 49 + current ^ 0xa71;
            }
            while (true) {
               seedH = (seedH >> 89) * 30;
            }
         }
      }
      StringPool.seedB = 4146;
      // Computed after the StringPool fields are assigned; collect passes it to every log call.
      logTag = StringPool.tagFor(ConnectionsCollector.class);
   }
}
