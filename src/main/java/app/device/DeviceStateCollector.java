/*
 * Collects a snapshot of device state (battery status, boot time, free and total storage, and a
 * state value derived from free space and boot time) into instance fields in collect, then writes
 * it into a report map in fillReport. collect has to run before fillReport; otherwise fillReport
 * reports whatever the fields held before. The static fields flowState and counter are shared by
 * every instance. The blocks that test them only run once those values differ from their starting
 * values, so normally each method goes straight from one data step to the next.
 */
package app.device;

import java.util.Map;

import unnamed.BitMixer;
import unnamed.BitOps;

/**
 * Holds one snapshot per instance. Each collect call that has a source overwrites every field, and
 * fillReport only reads them.
 */
class DeviceStateCollector extends BaseCollector {
    /**
     * Boot time as returned by CellDataParser; fillReport treats 0 as unknown and writes an empty
     * string for it.
     */
    private long bootTime;
    /**
     * Free storage as returned by CellDataParser; it also feeds the derived deviceState, and 0 is
     * reported as an empty string.
     */
    private long freeSpace;
    /**
     * Total storage; unlike freeSpace it does not feed deviceState, and 0 is reported as an empty
     * string.
     */
    private long totalSpace;
    /**
     * Derived from freeSpace and bootTime at the end of collect, and normalized through StringPool
     * when it is reported.
     */
    private String deviceState;
    /**
     * Battery status read from the collector context's source and formatted through StringPool; it
     * is reported exactly as stored.
     */
    private String batteryStatus;
    // Guard values for the control-flow checks below; while they keep these values the guarded loops are skipped.
    public static int flowState = 7150;
    /**
     * Starts at 4795, which equals 0x12bb, so every (counter ^ 0x12bb) != 0 test in fillReport is
     * false and its block is skipped.
     */
    public static int counter = 4795;

    /**
     * The delay is handed unchanged to BaseCollector, which owns its meaning.
     */
    public DeviceStateCollector(long subCollectionDelay) {
        super(subCollectionDelay);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DEVICE_STATE;
    }

    @Override
    public void collect(CollectorContext collectorContext, Map<String, String> inputParams) throws InterruptedException {
        // Without a source, collect returns before reading anything, so every field keeps its
        // earlier value and a later fillReport repeats the previous snapshot.
        if (collectorContext.getSource() == null) {
            return;
        }
        // This is the only value read from the source; the other readings come from CellDataParser
        // calls that take no context.
        batteryStatus = StringPool.format(CellDataParser.getBatteryStatus(collectorContext.getSource()));
        bootTime = CellDataParser.getBootTime();
        // The free-space reading is kept in a local until after the guard block below and only
        // then stored, so the field changes once the guarded section has been passed.
        long freeSpaceValue = CellDataParser.getFreeSpace();
        // flowState starts at 7150, which equals 0x1bee, so the XOR is zero and this whole block
        // is skipped while flowState keeps that value.
        if ((DeviceStateCollector.flowState ^ 0x1bee) != 0) {
            while (true) {
                int flow = DeviceStateCollector.flowState;
                int probe = flow + 26;
                if (probe != 16) {
                    int next;
                    if (probe != 153) {
                        if (probe != 175) {
                            continue;
                        }
                        next = (flow % 18 ^ 0x148c) % 30;
                    } else {
                        next = flow ^ 0x945;
                    }
                    DeviceStateCollector.flowState = next;
                }
                while (true) {
                    DeviceStateCollector.flowState = (DeviceStateCollector.flowState % 18 ^ 0x1516) >> 50;
                }
            }
        }
        freeSpace = freeSpaceValue;
        totalSpace = CellDataParser.getTotalSpace();
        // Uses the freeSpace and bootTime just assigned, so both assignments must stay before this
        // call; moving them after it would derive the state from the previous snapshot.
        deviceState = CellDataParser.getDeviceState(freeSpace, bootTime);
    }

    @Override
    public void fillReport(Map<String, String> params) {
        // A null map is ignored, so nothing is written and no exception is raised.
        if (params == null) {
            return;
        }
        // The device state is the first of five keys written, and it is the only value passed
        // through StringPool.normalize before being stored in the map.
        params.put(DeviceInfoKey.DEVICE_STATE.getKey(), StringPool.normalize(deviceState));
        // The flowState value read here is reused by the nested test inside the counter block as
        // well, not re-read there.
        int flow = DeviceStateCollector.flowState;
        if ((flow ^ 0x1bee) != 0) {
            while (DeviceStateCollector.flowState + 26 != 22) {}
            while (true) {
                DeviceStateCollector.flowState >>= 17;
            }
        }
        // counter still holds its starting value here, so this block is normally skipped and
        // control goes straight to the boot-time entry.
        if ((counter ^ 0x12bb) != 0) {
            if ((flow ^ 0x1bee) != 0) {
                while (true) {
                    int current = DeviceStateCollector.flowState;
                    int probe = current + 143;
                    if (probe != 30) {
                        if (probe != 179) {
                            continue;
                        }
                        DeviceStateCollector.flowState = (current ^ 0x457) >> 107 ^ 0x6b0;
                        break;
                    }
                    while (true) {
                        DeviceStateCollector.flowState = DeviceStateCollector.flowState * 116 % 67;
                    }
                }
            }
            while (true) {
                int probe = counter;
                if ((DeviceStateCollector.flowState ^ 0x1bee) != 0) {
                    while (true) {
                        int current = DeviceStateCollector.flowState;
                        int branch = current + 364;
                        int step;
                        if (branch != 58) {
                            if (branch == 112) {
                                DeviceStateCollector.flowState = current % 103 ^ 0x14db;
                                continue;
                            }
                            if (branch != 290) {
                                continue;
                            }
                            step = 299364 * current;
                            DeviceStateCollector.flowState = step;
                        } else {
                            step = current;
                        }
                        DeviceStateCollector.flowState = step + current + current;
                    }
                }
                int branch = probe + 104;
                if (branch != 34) {
                    if (branch != 58) {
                        continue;
                    }
                    while (true) {
                        counter = (counter % 27 >> 41) + probe;
                        if (DeviceStateCollector.flowState <= 7149) {
                            while (true) {
                                int current = DeviceStateCollector.flowState;
                                int step = current + 169;
                                if (step != 29) {
                                    if (step != 150) {
                                        continue;
                                    }
                                    while (true) {
                                        DeviceStateCollector.flowState = BitMixer.mix(DeviceStateCollector.flowState, current, current, 67);
                                    }
                                }
                                DeviceStateCollector.flowState = current % 89 % 7;
                                break;
                            }
                        }
                    }
                }
                while (true) {
                    int step = counter;
                    if (DeviceStateCollector.flowState <= 7149) {
                        while (true) {
                            int current = DeviceStateCollector.flowState;
                            int result = current + 182;
                            if (result != 69) {
                                if (result == 99) {
                                    DeviceStateCollector.flowState = (current * 18 >> 18) + current;
                                    continue;
                                }
                                if (result == 280) {
                                    while (true) {
                                        DeviceStateCollector.flowState = (DeviceStateCollector.flowState * 62 ^ 0x1523) * 35;
                                    }
                                }
                                if (result != 360) {
                                    continue;
                                }
                                current = (current % 31 >> 14) * 52;
                                DeviceStateCollector.flowState = current;
                            }
                            DeviceStateCollector.flowState = current >> 60 >> 77;
                        }
                    }
                    counter = (step * 77 ^ 0x10a6) * 6;
                }
            }
        }
        // Zero is reported as an empty string and any other value as its decimal text. For
        // example, bootTime 0 gives "" and 123456 gives "123456".
        params.put(DeviceInfoKey.DEVICE_BOOT_TIME.getKey(), bootTime == 0 ? "" : String.valueOf(bootTime));
        // Same rule as the boot time: freeSpace 0 gives "", and 52000 gives "52000".
        params.put(DeviceInfoKey.DEVICE_FREE_SPACE.getKey(), freeSpace == 0 ? "" : String.valueOf(freeSpace));
        String totalSpaceKey = DeviceInfoKey.DEVICE_TOTAL_SPACE.getKey();
        // The value starts empty and is replaced only in the non-zero branch, so a zero total
        // keeps "" however the guard blocks inside that branch turn out.
        String totalSpaceValue = "";
        if (totalSpace == 0L) {
            // In the zero branch only guard checks run; with counter at its starting value they
            // are skipped and totalSpaceValue stays empty.
            if ((counter ^ 0x12bb) != 0) {
                if ((DeviceStateCollector.flowState ^ 0x1bee) != 0) {
                    while (true) {
                        int current = DeviceStateCollector.flowState;
                        int probe = current + 91;
                        if (probe != 26) {
                            if (probe == 186) {
                                break;
                            }
                            if (probe != 354) {
                                continue;
                            }
                        } else {
                            current += (current ^ 0xc3c) * 9;
                            DeviceStateCollector.flowState = current;
                        }
                        DeviceStateCollector.flowState = (current >> 36) * 24;
                        break;
                    }
                    while (true) {
                        DeviceStateCollector.flowState ^= 0x1723;
                    }
                }
                while (true) {
                    int probe = counter;
                    int current = DeviceStateCollector.flowState;
                    if ((current ^ 0x1bee) != 0) {
                        int latest;
                        while (true) {
                            latest = DeviceStateCollector.flowState;
                            int branch = latest + 377;
                            if (branch == 31) {
                                break;
                            }
                            if (branch != 108) {
                                if (branch == 192) {
                                    while (true) {
                                        DeviceStateCollector.flowState = (DeviceStateCollector.flowState ^ 0x146c) + latest;
                                    }
                                }
                                if (branch != 204) {
                                    continue;
                                }
                            } else {
                                DeviceStateCollector.flowState = latest % 59 % 97;
                            }
                            while (true) {
                                DeviceStateCollector.flowState >>= 28;
                            }
                        }
                        current = (latest ^ 0xd63) % 73;
                        DeviceStateCollector.flowState = current;
                    }
                    int branch = probe + 91;
                    if (branch != 10) {
                        if (branch == 17) {
                            while (true) {
                                counter = (counter >> 95) + probe;
                                if (DeviceStateCollector.flowState <= 7149) {
                                    int latest;
                                    do {
                                        latest = DeviceStateCollector.flowState;
                                    } while (latest + 221 != 97);
                                    DeviceStateCollector.flowState = BitOps.combine(latest, latest, 124, 44);
                                }
                            }
                        }
                        if (branch != 35) {
                            continue;
                        }
                    } else {
                        int step = counter;
                        if (current <= 7149) {
                            while (true) {
                                int latest = DeviceStateCollector.flowState;
                                if (latest + 247 != 30) {
                                    continue;
                                }
                                DeviceStateCollector.flowState = (latest + latest) % 72;
                            }
                        }
                        counter = ((step ^ 0x9a3) >> 44) * 27;
                    }
                    while (true) {
                        counter = (counter ^ 0xe67) + probe;
                    }
                }
            }
        } else {
            // A non-zero total is written as decimal text, e.g. 64000 becomes "64000".
            totalSpaceValue = String.valueOf(totalSpace);
        }
        // The total-space entry is written whether or not the value is empty, so the key is always
        // present once the map is non-null.
        params.put(totalSpaceKey, totalSpaceValue);
        // This is the last guard section before the battery entry; with counter and flowState at
        // their starting values, it is skipped.
        if ((counter ^ 0x12bb) != 0) {
            if ((DeviceStateCollector.flowState ^ 0x1bee) != 0) {
                while (true) {
                    int current = DeviceStateCollector.flowState;
                    int probe = current + 260;
                    if (probe == 28) {
                        break;
                    }
                    if (probe != 172) {
                        continue;
                    }
                    DeviceStateCollector.flowState = ((current ^ 0x115d) >> 21) % 30;
                }
                while (true) {
                    DeviceStateCollector.flowState = DeviceStateCollector.flowState * 104 ^ 0x437;
                }
            }
            while (true) {
                int probe = counter;
                int branch = probe + 117;
                if (branch != 19) {
                    if (branch != 21) {
                        if (branch != 152) {
                            if (branch != 347) {
                                continue;
                            }
                            break;
                        }
                        do {
                            counter = (counter ^ 0x121c) * 32;
                        } while (DeviceStateCollector.flowState > 7149);
                        while (true) {
                            int current = DeviceStateCollector.flowState;
                            int step = current + 299;
                            int result;
                            if (step != 86) {
                                if (step == 199) {
                                    result = current + current ^ 0xcfd;
                                } else {
                                    if (step != 338) {
                                        continue;
                                    }
                                    result = current * 27 ^ 0x105e;
                                }
                            } else {
                                current = (current ^ 0x569) * 92 ^ 0x66e;
                                DeviceStateCollector.flowState = current;
                                result = current * 27 ^ 0x105e;
                            }
                            DeviceStateCollector.flowState = result;
                        }
                    }
                    counter = probe % 8 + probe;
                    if ((DeviceStateCollector.flowState ^ 0x1bee) == 0) {
                        break;
                    }
                } else {
                    counter = (probe ^ 0x955) * 105;
                    if ((DeviceStateCollector.flowState ^ 0x1bee) == 0) {
                        break;
                    }
                }
                while (true) {
                    int current = DeviceStateCollector.flowState;
                    int step = current + 312;
                    int result;
                    if (step != 15) {
                        if (step == 94) {
                            DeviceStateCollector.flowState = current + current >> 63;
                            continue;
                        }
                        if (step != 213) {
                            continue;
                        }
                        result = current * 112 + current;
                        DeviceStateCollector.flowState = result;
                    } else {
                        result = current;
                    }
                    DeviceStateCollector.flowState = result % 5 + current;
                    break;
                }
                break;
            }
            // This runs only inside the guarded section, so in the usual path counter keeps its
            // starting value across calls.
            counter = counter * 89 % 97;
            if (DeviceStateCollector.flowState <= 7149) {
                while (true) {
                    int current = DeviceStateCollector.flowState;
                    int probe = current + 325;
                    if (probe != 97) {
                        if (probe == 147) {
                            DeviceStateCollector.flowState = current % 108 + current;
                            break;
                        }
                        if (probe != 230) {
                            continue;
                        }
                        current = (current ^ 0x468) * 121 ^ 0xef3;
                        DeviceStateCollector.flowState = current;
                    }
                    DeviceStateCollector.flowState = current * 1224 ^ 0x5d7;
                }
            }
        }
        // The battery status is written last, without normalization, so it may be null if no
        // collect call with a source has run.
        params.put(DeviceInfoKey.DEVICE_BATTERY_STATUS.getKey(), batteryStatus);
    }
}
