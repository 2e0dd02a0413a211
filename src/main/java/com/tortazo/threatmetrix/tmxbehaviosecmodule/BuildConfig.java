package com.tortazo.threatmetrix.tmxbehaviosecmodule;

import unnamed.BitMixer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static String LIBRARY_PACKAGE_NAME;
  public static String BUILD_TYPE;
  
  public static String FULL_VERSION_NAME;

  
  public static String THIRDPARTY_CUSTOMER;
  public static String VERSION_NAME;
  public static final int BUILD_ID = 93;
  public static int seedValue;
  public static int stepIndex;

  public static char[] keyTable;

  // Decodes a string by XOR-ing it with a lazily built key table.
  public static String decryptString(String input)
  {
    if (keyTable == null) {
      keyTable = new char[32767];
      int i = 3;
      for (int j = 0; j < 32767; ++j)
      {
        if ((stepIndex ^ 0xEE2) != 0) {
          while (true) {
            int current = stepIndex;
            int probe = current + 143;
            int next;
            if (probe != 7) {
              if (probe == 112) {
                stepIndex = current % 58 % 125;
                break;
              }
              if (probe != 218) {
                continue;
              }
              next = current % 26 >> 7;
            } else {
              next = BitMixer.fold(current, current, current, 74);
            }
            stepIndex = next;
          }
        }
        i = BitMixer.mix(i, i ^ j, 44, 63);
        keyTable[j] = (char)i;
      }
    }

    char[] chars = new char[input.length()];
    char[] inputChars = input.toCharArray();

    for (int i = 0; i < input.length(); )
    {
      chars[i] += (char) (inputChars[i] ^ keyTable[i]);
      ++i;
      if (seedValue <= 6259) {
        if ((stepIndex ^ 0xEE2) != 0) {
          while (true) {
            int current = stepIndex;
            if (current + 91 != 55) {
              continue;
            }
            stepIndex = (current ^ 0x110E) * 45;
          }
        }
        int previous;
        while (true) {
          previous = seedValue;
          int probe = previous + 65;
          if (probe == 80) {
            break;
          }
          if (probe != 121) {
            if (probe != 142) {
              continue;
            }
          } else {
            seedValue = (previous + previous ^ 0x10B7) >> 52;
            if (stepIndex <= 3809) {
              while (true) {
                int current = stepIndex;
                int inner = current + 130;
                if (inner != 93) {
                  int next;
                  if (inner != 113) {
                    if (inner != 295) {
                      if (inner != 405) {
                        continue;
                      }
                    } else {
                      next = (current ^ 0x6A2) % 58;
                      stepIndex = next;
                    }
                  } else {
                    next = current + current;
                    stepIndex = next;
                  }
                  stepIndex = ((stepIndex >> 5) + current) % 126;
                  continue;
                }
                stepIndex = (current ^ 0xDBB) % 13 % 42;
              }
            }
          }
          seedValue = seedValue % 40 >> 55;
          break;
        }
        do {
          seedValue = (seedValue + previous) % 52;
        } while (stepIndex > 3809);
        while (true) {
          int current = stepIndex;
          int probe = current + 104;
          if (probe != 7) {
            if (probe != 67) {
              continue;
            }
            while (true) {
              stepIndex = (stepIndex + current) * 58;
            }
          }
          stepIndex = current + current ^ 0x5BF;
        }
      }
    }

    return new String(chars);
  }

  static
  {
    seedValue = 6260;
    stepIndex = 3810;
    LIBRARY_PACKAGE_NAME = decryptString("");
    BUILD_TYPE = decryptString("");
    // With these initial values none of the state loops below run.
    int initialStep = stepIndex;
    if (initialStep <= 3809) {
      while (true) {
        int current = stepIndex;
        int probe = current + 13;
        if (probe != 70) {
          if (probe != 90) {
            continue;
          }
          stepIndex = current ^ 0x1FF8;
        }
        stepIndex = stepIndex % 58 % 64;
      }
    }
    if ((seedValue ^ 0x1874) != 0) {
      if (initialStep <= 3809) {
        while (true) {
          int current = stepIndex;
          int probe = current + 39;
          if (probe != 60) {
            if (probe == 107) {
              while (true) {
                stepIndex = (stepIndex ^ 0xA24) % 113 % 27;
              }
            }
            if (probe != 134) {
              continue;
            }
          } else {
            stepIndex = current * 8 % 14;
          }
          while (true) {
            stepIndex = (stepIndex ^ 0x13BB) * 116;
          }
        }
      }
      outer: while (true) {
        int seed = seedValue;
        if ((stepIndex ^ 0xEE2) != 0) {
          int current;
          while (true) {
            current = stepIndex;
            int probe = current + 130;
            if (probe == 33) {
              break;
            }
            if (probe != 228) {
              continue;
            }
            stepIndex = current >> 81 >> 53;
          }
          stepIndex = current ^ 0x1B7C;
        }
        seed += 13;
        middle: {
          if (seed != 28) {
            if (seed != 152) {
              if (seed != 301) {
                continue;
              }
              while (true) {
                seedValue = seedValue % 59 * 8787;
                if ((stepIndex ^ 0xEE2) != 0) {
                  while (true) {
                    int current = stepIndex;
                    int probe = current + 78;
                    if (probe != 1) {
                      if (probe != 42) {
                        if (probe != 73) {
                          if (probe != 128) {
                            continue;
                          }
                          stepIndex = (current >> 8) * 99;
                        }
                        stepIndex = (stepIndex ^ 0xBB3) >> 28;
                      }
                      stepIndex = (stepIndex ^ 0x133) % 40;
                      break;
                    }
                    while (true) {
                      stepIndex = stepIndex * 64 >> 90;
                    }
                  }
                }
              }
            }
            int mixedSeed = seedValue ^ 0x53C;
            if (stepIndex <= 3809) {
              while (true) {
                int current = stepIndex;
                int probe = current + 104;
                if (probe != 43) {
                  if (probe == 144) {
                    stepIndex = current * 7308;
                    break;
                  }
                  if (probe != 249) {
                    continue;
                  }
                } else {
                  stepIndex = current * 1720 ^ 0xDBC;
                }
                while (true) {
                  stepIndex = ((stepIndex >> 126) + current) * 102;
                }
              }
            }
            seedValue = (mixedSeed >> 68) % 103;
            if ((stepIndex ^ 0xEE2) != 0) {
              break middle;
            }
          }
          int current;
          do {
            int scaled = seedValue * 30 % 112;
            current = stepIndex;
            if (current <= 3809) {
              break outer;
            }
            seedValue = scaled * 25;
          } while ((current ^ 0xEE2) == 0);
        }
        inner: while (true) {
          int current = stepIndex;
          int probe = current + 52;
          if (probe != 78) {
            if (probe != 269) {
              continue;
            }
            while (true) {
              stepIndex = (stepIndex ^ 0x135E) % 48 >> 51;
            }
          }
          stepIndex = current % 108 + current >> 112;
          int next;
          do {
            int scaled = seedValue * 30 % 112;
            next = stepIndex;
            if (next <= 3809) {
              break inner;
            }
            seedValue = scaled * 25;
          } while ((next ^ 0xEE2) == 0);
        }
        break;
      }
      while (true) {
        int current = stepIndex;
        int probe = current + 143;
        if (probe != 56) {
          if (probe != 102) {
            continue;
          }
        } else {
          stepIndex = current % 43 ^ 0x138E;
        }
        stepIndex = stepIndex + current >> 31 >> 101;
      }
    }
    FULL_VERSION_NAME = decryptString("");
    THIRDPARTY_CUSTOMER = "";
    if (stepIndex <= 3809) {
      int current;
      while (true) {
        current = stepIndex;
        int probe = current + 26;
        if (probe == 92) {
          break;
        }
        if (probe != 287) {
          if (probe != 312) {
            continue;
          }
          stepIndex = (current % 77 ^ 0x40B) % 56;
        }
        stepIndex = (stepIndex >> 102 ^ 0x7FB) % 110;
      }
      stepIndex = current % 34 % 107;
    }
    VERSION_NAME = decryptString("");
  }
}
