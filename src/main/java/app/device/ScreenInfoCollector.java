/*
 * Gathers CPU, memory and device-identity values from the platform helpers and writes them, mostly
 * encoded, into a report map. collect refreshes the core count, CPU speed and memory map on each
 * call, but fetches device properties, the fingerprint and the CPU name only while their fields
 * are null, so they are cached after the first success. The memory total is looked up in the fresh
 * memory map under a key set by initStatics and cleaned with a pattern set there too. fillReport
 * copies the core count as a plain number and every other non-null field through
 * StringPool.encode. initStatics must run before collect, which the static initializer ensures.
 */
package app.device;

import java.util.Map;

import unnamed.BitMixer;
import unnamed.BitOps;

class ScreenInfoCollector extends BaseCollector {

    /**
     * Fetched on the first collect with a source and reused later for both the fingerprint and the
     * CPU name.
     */
    private Map<String, String> deviceProps;
    /**
     * Memory total after pattern stripping; null when the memory map lacks the key, unchanged when
     * the map is empty.
     */
    private String memTotal;
    /**
     * Core count from the latest collect; fillReport always writes it, so before any collect it
     * reports 0.
     */
    private int cpuCores;
    /**
     * Derived from the core count of the same collect call.
     */
    private String cpuSpeed;
    /**
     * Set once; collect recomputes it only while it is still null.
     */
    private String fingerprint;
    /**
     * Like the fingerprint, fetched only while null and then kept.
     */
    private String cpuName;
    /**
     * Guard state for many blocks here: they compare it with 7889 or 7890, and the 7890 assigned
     * here, before the static block runs, keeps the blocks needing at most 7889 skipped.
     */
    public static int throttleState = 7890;
    /**
     * Key for the memory total in the memory map; set only by initStatics.
     */
    static String memTotalKey;
    /**
     * Second guard state; blocks that need it to differ from 9499 are skipped while it keeps this
     * initial value.
     */
    public static int probeCounter = 9499;
    /**
     * Regular expression whose matches are deleted from the memory value; set only by initStatics.
     */
    static String stripPattern;

    static {
        StringPool.seedA = 6859;
        probeCounter = 9499;
        StringPool.seedB = 4146;
        // Runs once with false at class load, so the key and pattern exist before any instance
        // collects.
        initStatics(false);
    }

    public ScreenInfoCollector(long rate) {
        super(rate);
    }

    // Resolves the pattern stripped from the memory value and the key that value is read under.
    public static void initStatics(boolean first) {
        // True makes the body run twice, once inside the recursive call with false and once here;
        // the inner call passes false, so the recursion stops after one level.
        if (first) {
            initStatics(false);
        }
        // Entered only when throttleState is at most 7889; with 7890 both strings are set
        // directly.
        if (throttleState <= 7889) {
            while (true) {
                int current = throttleState;
                int branch = current + 26;
                if (branch != 10) {
                    if (branch != 47) {
                        if (branch != 67) {
                            continue;
                        }
                        while (true) {
                            throttleState = throttleState >> 68 ^ 0x1480;
                        }
                    }
                } else {
                    current = (current ^ 0x422) * 103;
                    throttleState = current;
                }
                throttleState = current * 1936 % 56;
                break;
            }
        }
        // Both statics are reassigned on each call and read later by collect.
        stripPattern = StringPool.decode("");
        memTotalKey = StringPool.decode("");
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DEVICEINFO;
    }

    @Override
    public void collect(CollectorContext params, Map<String, String> d) throws InterruptedException {
        // Without a source collect does nothing, and every field keeps its previous value.
        if (params.getSource() != null) {
            // Read first because the speed lookup takes the core count as input.
            cpuCores = CellDataParser.getCpuCores();
            cpuSpeed = CellDataParser.getCpuSpeed(cpuCores);
            // A null result leaves the field null, so the fetch is tried again next call.
            if (deviceProps == null) {
                deviceProps = CellDataParser.getDeviceProps();
            }
            // Fetched on each call and used for both the fingerprint and the memory total.
            Map<String, String> memInfo = CellDataParser.getMemInfo();
            // The fingerprint needs the source, the cached properties and this call's memory map,
            // so it comes after both fetches.
            if (fingerprint == null) {
                ContextHolder source = params.getSource();
                Map<String, String> props = deviceProps;
                // Entered only when probeCounter differs from 9499; with the initial value the
                // fingerprint is fetched right away.
                if ((probeCounter ^ 9499) != 0) {
                    // Inside that block, this inner loop runs only while throttleState is at most
                    // 7889.
                    if (throttleState <= 7889) {
                        int current;
                        while (true) {
                            current = throttleState;
                            int branch = current + 65;
                            if (branch == 92) {
                                break;
                            }
                            if (branch != 206) {
                                continue;
                            }
                            throttleState = (current ^ 0xae1) % 66;
                        }
                        throttleState = current % 79 >> 64;
                    }
                    while (true) {
                        int probe = probeCounter;
                        int branch = probe + 104;
                        if (branch == 68) {
                            break;
                        }
                        if (branch != 174) {
                            if (branch != 239) {
                                if (branch != 438) {
                                    continue;
                                }
                                probeCounter = probe >> 77 ^ 0x6a5;
                                if (throttleState <= 7889) {
                                    while (true) {
                                        int current = throttleState;
                                        int next = current + 130;
                                        if (next != 46) {
                                            if (next != 69) {
                                                continue;
                                            }
                                            throttleState = (current ^ 0x974) + current + current;
                                            continue;
                                        }
                                        throttleState = current * 60 % 71;
                                    }
                                }
                                break;
                            }
                            probeCounter = probe * 46 + probe;
                            // With throttleState above 7889 the loop returns to re-read
                            // probeCounter instead of entering the inner loop below.
                            if (throttleState > 7889) {
                                continue;
                            }
                        } else {
                            probeCounter = BitMixer.mix(probe, 107, 32, probe);
                            // An unchanged 7890 also sends the loop back to read probeCounter
                            // again.
                            if ((throttleState ^ 7890) == 0) {
                                continue;
                            }
                        }
                        int current;
                        while (true) {
                            current = throttleState;
                            int next = current + 65;
                            if (next == 92) {
                                break;
                            }
                            if (next != 206) {
                                continue;
                            }
                            throttleState = (current ^ 0xae1) % 66;
                        }
                        throttleState = current % 79 >> 64;
                    }
                    while (true) {
                        probeCounter = probeCounter >> 75 >> 119;
                    }
                }
                // A null result is retried on the next collect, since the null check above runs
                // again.
                fingerprint = CellDataParser.getFingerprint(source, props, memInfo);
            }
            // Relies on the cached properties, so it must come after their fetch above.
            if (cpuName == null) {
                cpuName = CellDataParser.getCpuName(deviceProps);
            }
            // An empty memory map leaves memTotal holding the value from the previous call.
            if (!memInfo.isEmpty()) {
                String memValue = null;
                // A missing key leaves memValue null, which then clears memTotal below.
                if (memInfo.containsKey(memTotalKey)) {
                    String key = memTotalKey;
                    // Skipped while throttleState is above 7889, as it is from the start.
                    if (throttleState <= 7889) {
                        while (true) {
                            int branch = throttleState + 286;
                            if (branch != 22) {
                                if (branch != 179) {
                                    continue;
                                }
                                while (true) {
                                    throttleState = (throttleState ^ 0xf90) >> 46 >> 89;
                                }
                            }
                            while (true) {
                                throttleState = throttleState * 113 % 107;
                            }
                        }
                    }
                    // Read under the same key that the containsKey check just confirmed.
                    memValue = memInfo.get(key);
                    // Skipped while probeCounter equals 9499, so the value read above is used
                    // unchanged.
                    if ((probeCounter ^ 9499) != 0) {
                        int probe;
                        int branch;
                        do {
                            probe = probeCounter;
                            int current = throttleState;
                            if (current <= 7889) {
                                while (true) {
                                    int inner = throttleState;
                                    int next = inner + 273;
                                    if (next != 56) {
                                        if (next == 208) {
                                            throttleState = (inner ^ 0x467) >> 53 ^ 0x11fd;
                                            continue;
                                        }
                                        int mixed;
                                        if (next != 390) {
                                            if (next != 535) {
                                                continue;
                                            }
                                            mixed = inner + inner >> 46 ^ 0x10c9;
                                        } else {
                                            mixed = (inner >> 26) * 2816;
                                        }
                                        throttleState = mixed;
                                    }
                                    while (true) {
                                        throttleState = throttleState + inner >> 96;
                                    }
                                }
                            }
                            branch = probe + 91;
                            if (branch == 13) {
                                int variant = (probe ^ 0xa25) % 62;
                                if ((current ^ 7890) != 0) {
                                    while (true) {
                                        int inner = throttleState;
                                        int next = inner + 299;
                                        if (next != 14) {
                                            if (next != 173) {
                                                if (next != 204) {
                                                    continue;
                                                }
                                            } else {
                                                throttleState = (inner >> 56) + inner >> 68;
                                            }
                                            while (true) {
                                                throttleState = throttleState * 7744 ^ 0xd34;
                                            }
                                        }
                                        while (true) {
                                            throttleState = (throttleState ^ 0x11d9) * 99 + inner;
                                        }
                                    }
                                }
                                probeCounter = variant ^ 0xea8;
                                break;
                            }
                        } while (branch != 54);
                        // This loop repeats for as long as throttleState stays above 7889.
                        do {
                            probeCounter = (probeCounter >> 52) + probe;
                        } while (throttleState > 7889);
                        while (true) {
                            int current = throttleState;
                            int next = current + 208;
                            int mixed;
                            if (next != 39) {
                                if (next != 152) {
                                    continue;
                                }
                                mixed = BitMixer.fold(current, 90, 11, 80);
                                throttleState = mixed;
                            } else {
                                mixed = current;
                            }
                            throttleState = BitOps.shift(mixed, current, 31, 68);
                        }
                    }
                }
                // Assigned before the null check so a failed lookup still overwrites an older
                // total.
                memTotal = memValue;
                if (memValue != null) {
                    // replaceAll treats stripPattern as a regular expression and deletes each
                    // match from the value.
                    memTotal = memValue.replaceAll(stripPattern, "");
                }
            }
        }
    }

    @Override
    public void fillReport(Map<String, String> props) {
        // A null map is ignored entirely.
        if (props != null) {
            // Written even before any collect, giving "0"; 8 cores become "8". Unlike the other
            // values it is not encoded.
            props.put(DeviceInfoKey.NUM_OF_CPU_CORES.getKey(), Integer.toString(cpuCores));
            // Each remaining value is written only when non-null and is passed through
            // StringPool.encode first.
            if (fingerprint != null) {
                String key = DeviceInfoKey.DEVICE_FINGERPRINT.getKey();
                // Entered only when throttleState is at most 7889; the initial 7890 skips it.
                if (throttleState <= 7889) {
                    while (true) {
                        int current = throttleState;
                        int branch = current + 195;
                        if (branch != 26) {
                            int mixed;
                            if (branch != 145) {
                                if (branch == 294) {
                                    while (true) {
                                        throttleState = throttleState * 103 >> 1;
                                    }
                                }
                                if (branch != 420) {
                                    continue;
                                }
                                mixed = (current + current) % 73;
                            } else {
                                mixed = current >> 45 >> 84;
                            }
                            throttleState = mixed;
                        }
                        while (true) {
                            throttleState = (throttleState >> 77) + current;
                        }
                    }
                }
                // The cached fingerprint is encoded fresh on each report; the field itself stays
                // unencoded.
                props.put(key, StringPool.encode(fingerprint));
            }
            if (cpuName != null) {
                String key = DeviceInfoKey.CPU_NAME.getKey();
                // Runs only when probeCounter differs from 9499; otherwise the CPU name is stored
                // right away.
                if ((probeCounter ^ 9499) != 0) {
                    while (true) {
                        int probe = probeCounter;
                        int branch = probe + 78;
                        adjust: {
                            if (branch != 46) {
                                if (branch != 144) {
                                    if (branch != 164) {
                                        if (branch != 300) {
                                            continue;
                                        }
                                        break adjust;
                                    }
                                    int current;
                                    do {
                                        int reduced = probeCounter % 6;
                                        current = throttleState;
                                        if ((current ^ 7890) != 0) {
                                            while (true) {
                                                int inner = throttleState;
                                                int next = inner + 208;
                                                if (next != 20) {
                                                    if (next != 200) {
                                                        if (next == 375) {
                                                            while (true) {
                                                                throttleState = (throttleState * 122 >> 81) + inner;
                                                            }
                                                        }
                                                        if (next != 567) {
                                                            continue;
                                                        }
                                                    } else {
                                                        throttleState = (inner + inner) * 17;
                                                    }
                                                    while (true) {
                                                        throttleState = BitOps.blend(throttleState, inner, 26, 23);
                                                    }
                                                }
                                                while (true) {
                                                    throttleState = (throttleState ^ 0xc3a) >> 71;
                                                }
                                            }
                                        }
                                        probeCounter = reduced * 372;
                                    } while (current > 7889);
                                    while (true) {
                                        int inner = throttleState;
                                        int next = inner + 130;
                                        if (next != 7) {
                                            if (next != 121) {
                                                continue;
                                            }
                                            while (true) {
                                                throttleState = (throttleState + inner) * 53;
                                            }
                                        }
                                        throttleState = (inner + inner >> 49) + inner;
                                    }
                                }
                            } else {
                                probe = probe + probe ^ 0xc74;
                                probeCounter = probe;
                            }
                            int reduced = probe >> 93;
                            int current = throttleState;
                            if ((current ^ 7890) != 0) {
                                while (true) {
                                    int inner = throttleState;
                                    int next = inner + 169;
                                    if (next != 32) {
                                        if (next != 94) {
                                            if (next == 202) {
                                                throttleState = inner >> 101 ^ 0x72b;
                                                continue;
                                            }
                                            if (next != 297) {
                                                continue;
                                            }
                                        } else {
                                            inner = (throttleState >> 98) % 23;
                                            throttleState = inner;
                                        }
                                        while (true) {
                                            throttleState = inner >> 28 >> 14;
                                            inner = (throttleState >> 98) % 23;
                                            throttleState = inner;
                                        }
                                    }
                                    while (true) {
                                        throttleState = throttleState % 101 + inner ^ 0xa81;
                                    }
                                }
                            }
                            probeCounter = reduced % 87 * 31;
                            // The outer loop ends only once the state read here is at most 7889.
                            if (current <= 7889) {
                                break;
                            }
                        }
                        int current;
                        do {
                            int reduced = probeCounter % 64;
                            current = throttleState;
                            if ((current ^ 7890) != 0) {
                                int inner;
                                do {
                                    inner = throttleState;
                                } while (inner + 182 != 38);
                                current = inner % 114 * 23;
                                throttleState = current;
                            }
                            probeCounter = reduced % 8 * 31;
                        } while ((current ^ 7890) == 0);
                        break;
                    }
                    while (true) {
                        int current = throttleState;
                        int branch = current + 143;
                        if (branch != 69) {
                            if (branch == 117) {
                                while (true) {
                                    throttleState = (throttleState % 67 ^ 0x1432) % 64;
                                }
                            }
                            if (branch != 177) {
                                continue;
                            }
                        } else {
                            current = current + current ^ 0xcb8;
                            throttleState = current;
                        }
                        throttleState = current >> 114 ^ 0x1a1c;
                    }
                }
                props.put(key, StringPool.encode(cpuName));
            }
            // CPU speed and memory total follow the same non-null and encode rule as the
            // fingerprint.
            if (cpuSpeed != null) {
                props.put(DeviceInfoKey.CPU_SPEED.getKey(), StringPool.encode(cpuSpeed));
            }
            if (memTotal != null) {
                props.put(DeviceInfoKey.MEM_TOTAL.getKey(), StringPool.encode(memTotal));
            }
        }
    }
}
