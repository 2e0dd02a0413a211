/*
 * Wraps reflective entry points, taken from a map, in typed calls for strong authentication. The
 * static initializer seeds two shared counters and fills the static key strings through initKeys.
 * Because that runs before any constructor, the keys are ready when the constructor uses them to
 * pull six method objects out of the map it is given. isConfigured reports whether all six were
 * found. Each call method then runs one stored method through invokeMethod, passing an empty list
 * or map that the callee fills, and reads back the first element or the mapped entries.
 */
package app.device;

import android.content.Context;

import com.tortazo.threatmetrix.TMXStrongAuth;

import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BitOps;
import unnamed.BitMixer;

/**
 * Extends ReflectiveConfig, which receives the object and class name and supplies invokeMethod;
 * every call here passes false as its second argument.
 */
final class StrongAuthBridge extends ReflectiveConfig {
  /**
   * Keys into the holder map and into the map filled by the parse method; every one of these
   * statics is assigned only in initKeys.
   */
  static String strongAuthKey;
  static String parseKey;
  static String nameKey;
  static String messageKey;
  static String tokenKey;
  static String codeKey;
  static String statusKey;
  static String checkKey;
  static String resolveKey;
  static String lookupKey;
  static String detailKey;
  /**
   * Status string that checkPassed compares the callee's first response against; it is also
   * assigned in initKeys.
   */
  static String expectedValue;
  static String authenticateKey;
  static String errorKey;
  /**
   * Static, shared by all instances, and read by the guard conditions in the constructor,
   * initKeys, isConfigured and checkPassed.
   */
  public static int flowState;
  public static int flowCounter;

  static {
    // With these seeds, 1008 ^ 0x3f0 is 0, 1008 is not <= 1007, 5764 is not <= 5763 and 5764 ^
    // 0x1684 is 0. So while these values hold, every guarded block in this class is skipped.
    StringPool.flowSeed = 6859;
    flowState = 1008;
    flowCounter = 5764;
    StringPool.flowMarker = 4146;
    // Keys are filled once here, before any instance exists, so the constructor's map lookups
    // never run with unset keys.
    initKeys(false);
  }

  /**
   * The six method fields hold Method objects typed as Object and cast at call time. Each stays
   * null if its key is missing from the holder or the constructor's object is not a Map.
   */
  private Object authenticateMethod;

  private Object queryMethod;

  private Object strongAuthMethod;

  private Object parseMethod;

  private Object checkMethod;

  private Object lookupMethod;

  /**
   * Hands object and className to ReflectiveConfig first. Only a Map object is searched for the
   * method entries; any other object leaves all six fields null, and isConfigured will then return
   * false.
   */
  public StrongAuthBridge(Object object, String className) {
    super(object, className);

    if (object instanceof Map) {
      Map<String, Object> holder = (Map) object;

      authenticateMethod = holder.get(authenticateKey);
      // The query method is stored under resolveKey; the key is read into a local before the
      // guarded block and used right after it.
      String queryKey = resolveKey;
      // opaque state updates that never change the result
      if ((flowState ^ 0x3f0) != 0) {
        while (true) {
          int state = flowState;
          if (state + 104 != 40) {
            continue;
          }
          flowState = state % 56 >> 67;
        }
      }
      queryMethod = holder.get(queryKey);

      if (flowCounter <= 5763) {
        if ((flowState ^ 0x3f0) != 0) {
          while (true) {
            int state = flowState;
            int offset = state + 39;
            if (offset != 52) {
              int next;
              if (offset != 74) {
                if (offset != 116) {
                  if (offset != 190) {
                    continue;
                  }
                  next = state;
                } else {
                  next = state * 5 + state;
                  flowState = next;
                }
              } else {
                next = (flowState ^ 0x9f0) % 70 >> 56;
                flowState = next;
              }
              while (true) {
                flowState = (next + state) * 23;
                next = (flowState ^ 0x9f0) % 70 >> 56;
                flowState = next;
              }
            }
            flowState = ((state >> 59) + state) * 27;
            break;
          }
        }
        while (true) {
          int offset = flowCounter + 26;
          if (offset != 6) {
            if (offset != 178) {
              continue;
            }
            while (true) {
              flowCounter = flowCounter * 97 ^ 0x1272;
            }
          }
          while (true) {
            int counter = flowCounter;
            int state = flowState;
            if ((state ^ 0x3f0) != 0) {
              while (true) {
                int current = flowState;
                int shifted = current + 91;
                if (shifted != 79) {
                  if (shifted != 85) {
                    if (shifted != 132) {
                      continue;
                    }
                    current = (current ^ 0x656) >> 31;
                    flowState = current;
                  }
                  state = (current * 100 >> 124) % 119;
                  flowState = state;
                  break;
                }
                while (true) {
                  flowState = (flowState ^ 0x1a86) * 120;
                }
              }
            }
            int mixed = counter % 73 ^ 0x1559;
            if (state <= 1007) {
              while (true) {
                int current = flowState;
                if (current + 130 != 38) {
                  continue;
                }
                flowState = (current ^ 0x9bc) >> 126;
              }
            }
            flowCounter = mixed % 50;
          }
        }
      }

      // The entries are read in this order: authenticate, query, strongAuth, parse, check, lookup.
      // The guards between them depend only on the static counters, not on the map.
      strongAuthMethod = holder.get(strongAuthKey);
      if (flowState <= 1007) {
        while (true) {
          int state = flowState;
          int offset = state + 117;
          if (offset != 54) {
            if (offset != 97) {
              continue;
            }
            flowState = (state >> 25) * 56;
            break;
          }
          flowState = (state >> 48) * 1095;
        }
      }
      parseMethod = holder.get(parseKey);

      if (flowState <= 1007) {
        while (true) {
          int state = flowState;
          int offset = state + 52;
          if (offset != 40) {
            if (offset != 138) {
              if (offset != 257) {
                continue;
              }
              flowState = state * 75 % 87;
            }
            while (true) {
              flowState = flowState * 2924 >> 10;
            }
          }
          while (true) {
            flowState = flowState >> 109 >> 124;
          }
        }
      }

      // checkMethod and lookupMethod are read back to back, with no guard between them.
      checkMethod = holder.get(checkKey);
      lookupMethod = holder.get(lookupKey);
    }
  }

  /**
   * With reload true, the method first calls itself with false and then runs its own body, so
   * every key is assigned twice with the same lookups. With false, each key is assigned once, in
   * groups separated by guarded blocks.
   */
  public static void initKeys(boolean reload) {
    if (reload) {
      initKeys(false);
    }

    // Each key comes from StringPool.lookup; a later lookup overwrites any earlier value of the
    // same field.
    lookupKey = StringPool.lookup("");
    tokenKey = StringPool.lookup("");
    errorKey = StringPool.lookup("");
    strongAuthKey = StringPool.lookup("");
    parseKey = StringPool.lookup("");
    authenticateKey = StringPool.lookup("");

    if (flowState <= 1007) {
      while (true) {
        int state = flowState;
        int offset = state + 26;
        if (offset != 36) {
          if (offset != 62) {
            if (offset != 189) {
              continue;
            }
            flowState = (state * 47 ^ 0x1422) * 5;
          }
          while (true) {
            flowState = flowState % 39 + state;
          }
        }
        flowState = BitMixer.combine(state, 114, 61, state);
      }
    }

    checkKey = StringPool.lookup("");
    // expectedValue is set in the same group as checkKey, so checkPassed has both its method key
    // and its comparison string from this point on.
    expectedValue = StringPool.lookup("");

    if ((flowState ^ 0x3f0) != 0) {
      while (true) {
        int state = flowState;
        int offset = state + 52;
        if (offset != 69) {
          if (offset == 218) {
            flowState = state * 5880 ^ 0xa10;
            break;
          }
          int next;
          if (offset != 348) {
            if (offset != 531) {
              continue;
            }
            next = state * 97 >> 10;
          } else {
            next = state % 2 + state >> 39;
          }
          flowState = next;
        }
        while (true) {
          flowState ^= 0x1c95;
        }
      }
    }

    statusKey = StringPool.lookup("");
    nameKey = StringPool.lookup("");
    if ((flowState ^ 0x3f0) != 0) {
      int state;
      do {
        state = flowState;
      } while (state + 39 != 95);
      while (true) {
        flowState = (flowState + state) * 72 >> 95;
      }
    }
    resolveKey = StringPool.lookup("");
    messageKey = StringPool.lookup("");
    codeKey = StringPool.lookup("");
    detailKey = StringPool.lookup("");
  }

  /**
   * Returns true only when all six method fields are non-null. The first test covers four fields.
   * authenticateMethod and checkMethod are tested later, and lookupMethod is tested again, after
   * guarded blocks. With the seeded counters those blocks are skipped, so the result reduces to
   * the null checks.
   */
  @Override
  public boolean isConfigured() {
    if (queryMethod == null
        || strongAuthMethod == null
        || parseMethod == null
        || lookupMethod == null) {
      return false;
    }

    // flowState is read once here, and this value, not the live field, drives the later guards at
    // the state comparisons.
    int state = flowState;
    if ((state ^ 0x3f0) != 0) {
      int current;
      while (true) {
        current = flowState;
        int offset = current + 104;
        if (offset == 32) {
          break;
        }
        if (offset != 124) {
          continue;
        }
        flowState = current ^ 0xe9a;
      }
      while (true) {
        flowState = flowState * 55 + current;
      }
    }

    // A missing authenticate entry fails the check even though the first test passed.
    if (authenticateMethod == null) {
      return false;
    }

    if ((flowCounter ^ 0x1684) != 0) {
      if (state > 1007) {
        while (true) {
          int counter = flowCounter;
          int current = flowState;
          if (current <= 1007) {
            while (flowState + 117 != 59) {}
            while (true) {
              flowState = flowState * 13 ^ 0xa96;
            }
          }
          if (counter + 39 != 45) {
            continue;
          }
          if (current <= 1007) {
            int value;
            int offset;
            do {
              value = flowState;
              offset = value + 78;
              if (offset == 74) {
                value += value + value;
                flowState = value;
                break;
              }
            } while (offset != 136);
            current = (value >> 68) * 84;
            flowState = current;
          }
          flowCounter = (counter >> 87 ^ 0xf87) >> 62;
          if (current <= 1007) {
            break;
          }
        }
      }
      int current;
      do {
        current = flowState;
      } while (current + 39 != 93);
      while (true) {
        flowState = (flowState >> 43) + current;
      }
    }

    // Repeats three of the first null tests.
    if (queryMethod == null
        || strongAuthMethod == null
        || parseMethod == null) {
      return false;
    }

    if (state <= 1007) {
      while (true) {
        int current = flowState;
        int offset = current + 52;
        if (offset != 88) {
          if (offset != 170) {
            if (offset != 198) {
              continue;
            }
            while (true) {
              flowState = (flowState ^ 0x4ed) * 5076;
            }
          }
          while (true) {
            flowState = flowState * 53 >> 121;
          }
        }
        while (true) {
          flowState = flowState + current ^ 0x1535;
        }
      }
    }

    // A missing check entry alone is enough to return false.
    if (checkMethod == null) {
      return false;
    }

    if ((state ^ 0x3f0) != 0) {
      while (true) {
        int current = flowState;
        int offset = current + 130;
        if (offset != 55) {
          if (offset != 199) {
            if (offset != 236) {
              if (offset != 407) {
                continue;
              }
            } else {
              flowState = (current >> 23) % 117;
            }
            while (true) {
              flowState = (flowState >> 106) % 102;
            }
          }
          while (true) {
            flowState = (flowState >> 50) * 99 ^ 0x1109;
          }
        }
        flowState = (current ^ 0x39a) % 104;
      }
    }

    if (lookupMethod == null) {
      return false;
    }

    if (state <= 1007) {
      while (true) {
        int offset = flowState + 91;
        if (offset != 25) {
          if (offset != 123) {
            continue;
          }
          while (true) {
            flowState = flowState % 103 * 79 >> 5;
          }
        }
        while (true) {
          flowState = (flowState ^ 0xabc) * 108;
        }
      }
    }
    return true;
  }

  /**
   * Passes the token and an empty list that the callee appends to. Returns the first entry, or
   * null when nothing was appended; any further entries are ignored.
   */
  public TMXStrongAuth.AuthParamResult lookupResult(String tokenValue) {
    ArrayList<TMXStrongAuth.AuthParamResult> results = new ArrayList();
    // The result list is always the last argument, matching the parameter order that the stored
    // method expects.
    invokeMethod((Method)lookupMethod, false, new Object[] { tokenValue, results });

    if (results.isEmpty()) {
      return null;
    }

    return (TMXStrongAuth.AuthParamResult)results.get(0);
  }

  /**
   * Forwards all ten arguments in the order shown. option and longValue are boxed to Boolean and
   * Long for the reflective call, and the result list comes last.
   */
  public TMXStrongAuth.AuthParamResult startStrongAuth(Context context, TMXStrongAuth.AuthMethod authMethod, String orgID, String flowType, String eventTypeDescription, byte[] customSalt, TMXStrongAuth.StrongAuthCallback strongAuthCallback, boolean option, PrivateKey privateKey, long longValue)
  {
    ArrayList<TMXStrongAuth.AuthParamResult> results = new ArrayList();
    invokeMethod((Method)strongAuthMethod, false, new Object[] { context, authMethod, orgID, flowType, eventTypeDescription, customSalt, strongAuthCallback, Boolean.valueOf(option), privateKey, Long.valueOf(longValue), results });

    // An empty list means the callee produced no result, and the caller gets null rather than an
    // exception.
    if (results.isEmpty()) {
      return null;
    }

    return (TMXStrongAuth.AuthParamResult)results.get(0);
  }

  /**
   * Same pattern as startStrongAuth with six arguments. It returns the first appended result, or
   * null if the callee appended none.
   */
  public TMXStrongAuth.AuthParamResult authenticate(Context context, String orgID, String flowType, String eventTypeDescription, byte[] customSalt, TMXStrongAuth.StrongAuthCallback strongAuthCallback)
  {
    ArrayList<TMXStrongAuth.AuthParamResult> results = new ArrayList();
    invokeMethod((Method)authenticateMethod, false, new Object[] { context, orgID, flowType, eventTypeDescription, customSalt, strongAuthCallback, results });

    if (results.isEmpty()) {
      return null;
    }

    return (TMXStrongAuth.AuthParamResult)results.get(0);
  }

  /**
   * Returns true only when the callee appended at least one string and the first one matches
   * expectedValue exactly. An empty list gives false, and entries after the first are not
   * examined.
   */
  public boolean checkPassed() {
    ArrayList<String> responses = new ArrayList();
    invokeMethod((Method)checkMethod, false, new Object[] { responses });

    if (responses.isEmpty()) {
      return false;
    }

    String status = (String)responses.get(0);
    // compareTo returns 0 only for equal strings, so, for example, a status that differs only in
    // case gives false.
    if (status.compareTo(expectedValue) == 0)
    {
      if ((flowState ^ 0x3f0) != 0) {
        int current;
        while (true) {
          current = flowState;
          int offset = current + 39;
          if (offset == 30) {
            break;
          }
          if (offset != 222) {
            if (offset != 371) {
              continue;
            }
          } else {
            current = (current ^ 0x666) >> 3 ^ 0x85c;
            flowState = current;
          }
          flowState = current * 2300;
        }
        while (true) {
          flowState = BitOps.mix(flowState, current, current, current);
        }
      }
      return true;
    }

    return false;
  }

  /**
   * The parse method fills a String map from the transaction ID, the response text and the
   * context. Each of the seven known keys that is present is copied into the matching AuthResponse
   * field; absent keys leave that field at its default. A new AuthResponse is always returned,
   * never null.
   */
  public AuthResponse fetchDetails(String trxID, String responMap, Context context)
  {
    AuthResponse ar = new AuthResponse();
    HashMap<String, String> array = new HashMap();

    invokeMethod((Method)parseMethod, false, new Object[] { trxID, responMap, context, array });

    // The test uses containsKey rather than a null check on the value, so a key that maps to null
    // still copies null into the field.
    if (array.containsKey(nameKey)) {
      ar.name = ((String)array.get(nameKey));
    }

    if (array.containsKey(tokenKey)) {
      ar.token = ((String)array.get(tokenKey));
    }

    if (array.containsKey(statusKey)) {
      ar.status = ((String)array.get(statusKey));
    }

    if (array.containsKey(messageKey)) {
      ar.message = ((String)array.get(messageKey));
    }

    if (array.containsKey(codeKey)) {
      ar.code = ((String)array.get(codeKey));
    }

    if (array.containsKey(detailKey)) {
      ar.detail = ((String)array.get(detailKey));
    }

    if (array.containsKey(errorKey)) {
      ar.error = ((String)array.get(errorKey));
    }

    return ar;
  }

  /**
   * Asks the query method for a result by organisation ID. It returns the first entry the callee
   * appended, or null when the list is still empty.
   */
  public TMXStrongAuth.AuthParamResult queryResult(String orgid)
  {
    ArrayList<TMXStrongAuth.AuthParamResult> response = new ArrayList();
    invokeMethod((Method)queryMethod, false, new Object[] { orgid, response });

    if (response.isEmpty()) {
      return null;
    }

    return (TMXStrongAuth.AuthParamResult)response.get(0);
  }
}
