/*
 * Gathers one tamper code for each of five modules: base, auth, bb, dsh and sensor. collect hashes
 * the policy label into a bucket with hashToBucket and uses it to pick byte 3 or byte 0. For each
 * module it computes a long code, either from BaseModuleCode or from the config with one of the
 * static keys, and stores the chosen byte as a decimal string in moduleCodes. fillReport later
 * copies those five entries into a caller's map, so it should run after collect. The static
 * initializer sets flowState to 1026 and flowPhase to 3440, then decodes the keys; with those
 * values every guarded block in the class is skipped.
 */
package app.device;

import java.util.HashMap;
import java.util.Map;

import unnamed.BitMixer;

class TamperCodeCollector extends BaseCollector {
   /**
    * Byte indices 0 and 3 are the two selectors that collect passes to CollectorUtil.selectByte.
    */
   static final int BYTE_INDEX0 = 0;
   static final int BYTE_INDEX3 = 3;
   static final int JB_BIT_INDEX = 11;
   /**
    * Set only by initKeys and passed to computeCode as the module key. They are static, so every
    * instance uses the same keys.
    */
   static String bbKey;
   static String authKey;
   static String sensorKey;
   static String dshKey;
   /**
    * Public mutable statics shared by all instances and read by every guarded block. The static
    * initializer sets flowPhase to 3440 and flowState to 1026, which makes flowState ^ 0x402 zero
    * and the "<= 1025" and "<= 3439" tests false.
    */
   public static int flowPhase;
   public static int flowState;
   /**
    * Maps each DeviceInfoKey string to a decimal byte value. collect writes it and fillReport
    * reads it. Entries persist across collect calls and are overwritten key by key.
    */
   private final Map<String, String> moduleCodes;

   /**
    * Passes both arguments to BaseCollector unchanged; the map starts empty.
    */
   public TamperCodeCollector(long tokenParam, boolean strictMode) {
      super(tokenParam, strictMode);
      this.moduleCodes = new HashMap<>();
   }

   @Override
   public BaseCollector.CollectorName getCollectorType() {
      return BaseCollector.CollectorName.COLLECTOR_TYPE_TAMPER_CODE;
   }

   @Override
   public void collect(CollectorContext request, Map<String, String> data) throws InterruptedException {
      // All three of source, config and policy must be non-null. Otherwise nothing is stored, and
      // a later fillReport copies whatever the map already holds, which is null for every key on a
      // first call.
      if (request.getSource() != null && request.getConfig() != null && request.getPolicy() != null) {
         // The bucket can be negative, because Java's % keeps the sign of the hash; see
         // hashToBucket for its range.
         int segment = this.hashToBucket(request.getPolicy().label);
         // Only buckets 0 to 10 select byte 3. For example, bucket 5 gives 3, while bucket 37 or
         // -31 gives 0.
         int byteSelector = segment >= 0 && segment < 11 ? 3 : 0;
         // The base module is the only one computed from the bucket alone, without a config key.
         this.moduleCodes.put(DeviceInfoKey.TAMPER_CODE_BASE_MODULE.getKey(), Long.toString(CollectorUtil.selectByte(BaseModuleCode.compute(segment).longValue(), byteSelector)));
         // authKey must already be decoded by initKeys; the static initializer guarantees this
         // before any instance exists.
         this.moduleCodes.put(DeviceInfoKey.TAMPER_CODE_AUTH_MODULE.getKey(), Long.toString(CollectorUtil.selectByte(request.getConfig().computeCode(authKey, segment).longValue(), byteSelector)));
         // Alias for moduleCodes used by the bb put below; it is the same map object.
         Map<String, String> codes = this.moduleCodes;
         // Guarded state scrambling; skipped while flowState is 1026.
         if ((flowState ^ 0x402) != 0) {
            int state;
            while (true) {
               state = flowState;
               int offset = state + 65;
               if (offset == 70) {
                  break;
               }
               if (offset != 188) {
                  if (offset != 343) {
                     if (offset != 366) {
                        continue;
                     }
                     flowState = state * 24 ^ 0x1b6b;
                     break;
                  }
               } else {
                  state = BitMixer.mix(state, 118, state, state);
                  flowState = state;
               }
               flowState = (state >> 119 ^ 0x1359) >> 108;
            }
            while (true) {
               flowState = (flowState = (flowState + state >> 3) % 19) * 24 ^ 0x1b6b;
            }
         }
         // Each of the remaining three modules uses the same pattern: computeCode with its own key
         // and the same bucket, then the same byte selector.
         codes.put(DeviceInfoKey.TAMPER_CODE_BB_MODULE.getKey(), Long.toString(CollectorUtil.selectByte(request.getConfig().computeCode(bbKey, segment).longValue(), byteSelector)));
         this.moduleCodes.put(DeviceInfoKey.TAMPER_CODE_DSH_MODULE.getKey(), Long.toString(CollectorUtil.selectByte(request.getConfig().computeCode(dshKey, segment).longValue(), byteSelector)));
         this.moduleCodes.put(DeviceInfoKey.TAMPER_CODE_SENSOR_MODULE.getKey(), Long.toString(CollectorUtil.selectByte(request.getConfig().computeCode(sensorKey, segment).longValue(), byteSelector)));
      }
   }

   @Override
   public void fillReport(Map<String, String> target) {
      // A null target is ignored silently and nothing is written.
      if (target != null) {
         // Keys missing from moduleCodes come back as null from get and are put as null into the
         // target, so the target's null handling matters.
         target.put(DeviceInfoKey.TAMPER_CODE_BASE_MODULE.getKey(), this.moduleCodes.get(DeviceInfoKey.TAMPER_CODE_BASE_MODULE.getKey()));
         target.put(DeviceInfoKey.TAMPER_CODE_AUTH_MODULE.getKey(), this.moduleCodes.get(DeviceInfoKey.TAMPER_CODE_AUTH_MODULE.getKey()));
         // The bb key and map are captured before the guarded block and used after it.
         String bbModuleKey = DeviceInfoKey.TAMPER_CODE_BB_MODULE.getKey();
         Map<String, String> codes = this.moduleCodes;
         // Guarded state scrambling; skipped while flowState is above 1025.
         if (flowState <= 1025) {
            while (true) {
               int state = flowState;
               int offset = state + 26;
               if (offset != 26) {
                  if (offset != 33) {
                     continue;
                  }
                  flowState = state + state ^ 0x13a1;
               }
               while (true) {
                  flowState = (flowState = (flowState ^ 0x81a) % 93 ^ 0xb51) + state ^ 0x13a1;
               }
            }
         }
         target.put(bbModuleKey, codes.get(DeviceInfoKey.TAMPER_CODE_BB_MODULE.getKey()));
         target.put(DeviceInfoKey.TAMPER_CODE_DSH_MODULE.getKey(), this.moduleCodes.get(DeviceInfoKey.TAMPER_CODE_DSH_MODULE.getKey()));
         target.put(DeviceInfoKey.TAMPER_CODE_SENSOR_MODULE.getKey(), this.moduleCodes.get(DeviceInfoKey.TAMPER_CODE_SENSOR_MODULE.getKey()));
      }
   }

   /**
    * Derives a bucket from CollectorUtil.hashString(reportKey) as (hash % 5) * 12 + hash % 11. The
    * guarded blocks before the return are all skipped under the initial flowState and flowPhase.
    */
   public int hashToBucket(String reportKey) {
      int hash = CollectorUtil.hashString(reportKey);
      // Snapshot of flowState used by the guard here and by the "state <= 1025" test near the end.
      // Later changes to flowState inside this method do not affect that final test.
      int state = flowState;
      // The blocks below only run when flowState/flowPhase differ from their initial values.
      if ((state ^ 0x402) != 0) {
         while (true) {
            int current = flowState;
            int sum = current + 91;
            if (sum != 84) {
               if (sum != 242) {
                  continue;
               }
               state = ((current ^ 0x1455) >> 50) * 25;
               flowState = state;
               break;
            }
            while (true) {
               flowState = flowState * 89 % 11;
            }
         }
      }
      // 0xd70 is 3440, so this test is false under the initial flowPhase.
      if ((flowPhase ^ 0xd70) != 0) {
         if ((state ^ 0x402) != 0) {
            while (true) {
               int sum = flowState + 26;
               if (sum != 51) {
                  if (sum != 93) {
                     continue;
                  }
                  while (true) {
                     flowState *= 2900;
                  }
               }
               while (true) {
                  flowState = flowState * 50 >> 55;
               }
            }
         }
         int sum;
         do {
            int phase = flowPhase;
            sum = phase + 13;
            if (sum == 31) {
               flowPhase = phase * 108 >> 20;
               break;
            }
         } while (sum != 90);
         int current;
         do {
            int scaledPhase = flowPhase * 61;
            current = flowState;
            if ((current ^ 0x402) != 0) {
               int snapshot;
               int mixed;
               while (true) {
                  snapshot = flowState;
                  int offset = snapshot + 78;
                  int base;
                  if (offset != 59) {
                     if (offset != 85) {
                        if (offset != 162) {
                           if (offset != 348) {
                              continue;
                           }
                           while (true) {
                              flowState = (flowState >> 49) * 94 + snapshot;
                           }
                        }
                        mixed = snapshot;
                        break;
                     }
                     base = snapshot;
                  } else {
                     base = (snapshot ^ 0xbf7) * 1007;
                     flowState = base;
                  }
                  mixed = base % 56 + snapshot ^ 0xd45;
                  flowState = mixed;
                  break;
               }
               current = (mixed >> 21) + snapshot >> 103;
               flowState = current;
            }
            flowPhase = (scaledPhase >> 84) * 88;
         } while (current > 1025);
         int value;
         while (true) {
            value = flowState;
            int offset = value + 65;
            if (offset != 85) {
               if (offset == 176) {
                  flowState = (value + value) * 2378;
                  continue;
               }
               if (offset != 337) {
                  if (offset != 399) {
                     continue;
                  }
                  break;
               }
            } else {
               value = (flowState >> 102) * 82;
               flowState = value;
            }
            value = (value ^ 0xfaa) * 49;
            flowState = value;
            break;
         }
         while (true) {
            flowState = (value * 31 ^ 0x692) % 99;
            value = ((flowState = (flowState >> 102) * 82) ^ 0xfaa) * 49;
            flowState = value;
         }
      }
      // The first term ranges over multiples of 12 from -48 to 48. With hash 23, env = 3 * 12 =
      // 36.
      int env = hash % 5 * 12;
      // Uses the snapshot taken on entry; at 1026 the block is skipped.
      if (state <= 1025) {
         while (flowState + 39 != 32) {
         }
         while (true) {
            flowState = (flowState ^ 0x90d) * 15246;
         }
      }
      // The second term is between -10 and 10, so results lie in -58 to 58. Traced examples: hash
      // 23 gives 36 + 1 = 37; hash -7 gives -24 + -7 = -31; hash 5 gives 0 + 5 = 5; hash 55 gives
      // 0.
      return env + hash % 11;
   }

   static {
      // flowState and flowPhase must be assigned before initKeys runs, because its guards read
      // them. With 1026 and 3440 those guards skip every loop.
      StringPool.seedA = 6859;
      flowState = 1026;
      flowPhase = 3440;
      StringPool.seedB = 4146;
      initKeys(false);
   }

   /**
    * Decodes four keys through StringPool in the order bb, auth, sensor, dsh. With reset true, it
    * first runs itself with false and then runs its own body, so every key is decoded and assigned
    * twice. The method is public, so callers can run it again at any time.
    */
   public static void initKeys(boolean reset) {
      if (reset) {
         initKeys(false);
      }
      // Skipped while flowState is above 1025, which includes the initial 1026.
      if (flowState <= 1025) {
         int state;
         do {
            state = flowState;
         } while (state + 130 != 38);
         flowState = state + state + state >> 39;
      }
      // bbKey is assigned before any of the guarded loops.
      bbKey = StringPool.decode("");
      // phase and state are snapshots; the "phase <= 3439" and "state ^ 0x402" tests below use
      // these copies and not the live fields.
      int phase = flowPhase;
      int state = flowState;
      // The guarded loops below only run when flowState/flowPhase differ from their initial values.
      if ((state ^ 0x402) != 0) {
         while (true) {
            int current = flowState;
            int sum = current + 26;
            if (sum != 35) {
               if (sum != 86) {
                  continue;
               }
               while (true) {
                  flowState = (flowState * 113 >> 2) + current;
               }
            }
            while (true) {
               flowState = flowState * 31 >> 117;
            }
         }
      }
      // False for the initial flowPhase of 3440, so the whole block is skipped.
      if (phase <= 3439) {
         if ((state ^ 0x402) != 0) {
            while (true) {
               int current = flowState;
               int sum = current + 39;
               if (sum != 51) {
                  int next;
                  if (sum != 64) {
                     if (sum != 230) {
                        if (sum != 306) {
                           continue;
                        }
                     } else {
                        next = current;
                        flowState = next % 120 * 19;
                     }
                  } else {
                     next = ((current >> 95) + current) * 104;
                     flowState = next;
                     flowState = next % 120 * 19;
                  }
                  while (true) {
                     flowState = (flowState + current >> 74) + current;
                  }
               }
               while (true) {
                  flowState = (flowState ^ 0x6b1) % 121 ^ 0x1343;
               }
            }
         }
         while (true) {
            int phaseValue = flowPhase;
            int sum = phaseValue + 26;
            if (sum != 55) {
               if (sum != 225) {
                  if (sum != 406) {
                     if (sum != 455) {
                        continue;
                     }
                  } else {
                     flowPhase = (phaseValue >> 125) * 82;
                     if (flowState <= 1025) {
                        while (true) {
                           int current = flowState;
                           int offset = current + 91;
                           int increment;
                           if (offset != 56) {
                              if (offset == 76) {
                                 while (true) {
                                    flowState = BitMixer.mix(flowState, 47, current, current);
                                 }
                              }
                              if (offset != 117) {
                                 continue;
                              }
                              increment = current >> 2;
                           } else {
                              increment = current >> 71;
                           }
                           flowState = increment + current;
                           break;
                        }
                     }
                  }
               } else {
                  flowPhase = phaseValue % 26 * 94 >> 54;
               }
               phaseValue = (flowPhase >> 64) * 9;
               flowPhase = phaseValue;
               if (flowState <= 1025) {
                  while (true) {
                     int current = flowState;
                     int offset = current + 52;
                     if (offset != 57) {
                        if (offset != 239) {
                           if (offset != 413) {
                              continue;
                           }
                           flowState = BitMixer.combine(current, current, 97, current);
                        }
                        while (true) {
                           flowState = flowState % 112 + current ^ 0xa46;
                        }
                     }
                     flowState = current * 38 ^ 0x913;
                  }
               }
            }
            flowPhase = (phaseValue >> 1) % 74;
         }
      }
      // authKey and the sensor value are decoded back to back, before the flowState guard.
      authKey = StringPool.decode("");
      // The sensor value is held in a local and assigned to sensorKey only after the guard below.
      String sensorValue = StringPool.decode("");
      // Zero when flowState is 1026, so the loop is skipped and execution falls through to the
      // assignments.
      if ((flowState ^ 0x402) != 0) {
         while (true) {
            int current = flowState;
            int sum = current + 143;
            if (sum != 38) {
               if (sum != 46) {
                  if (sum != 155) {
                     if (sum != 178) {
                        continue;
                     }
                     current = (current + current >> 56) % 83;
                     flowState = current;
                  }
                  flowState = current * 2950;
                  break;
               }
               while (true) {
                  flowState = flowState + current + current ^ 0xf35;
               }
            }
            flowState = current % 55 >> 26;
         }
      }
      sensorKey = sensorValue;
      // dshKey is decoded last, so it is the final static key to be set when initKeys returns.
      dshKey = StringPool.decode("");
   }
}
