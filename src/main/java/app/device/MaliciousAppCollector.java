/*
 * Works out a small bit-flag status from several device checks and writes it into a report map.
 * collect() runs the checks only when the request has a source and a config, the values map is
 * present and status is still 0. It reads the advertising id from that map, lets computeFlags set
 * the bits, and adds bit 2 when the config is flagged. computeFlags calls needsUpdate, which
 * compares hex digests of identifiers against digests kept in the SessionStore and may write a new
 * digest there. fillReport publishes status later, reading the instance field collect filled. The
 * static state and counter fields are shared by every instance and gate the numbered guard blocks.
 */
package app.device;

import java.nio.charset.Charset;
import java.util.Map;

import unnamed.BitMixer;
import unnamed.BitOps;

/**
 * Keeps the computed status between collect() and fillReport(), so the two must be called in that
 * order on the same instance.
 */
class MaliciousAppCollector extends BaseCollector {
    /**
     * Holds the last stored digest per key; when it is null needsUpdate always answers false, so
     * bit 4 can never be set.
     */
    private final SessionStore store;
    /**
     * Starts at 8687; the guard blocks compare it with 8686 or with 0x21ef (which is 8687), so at
     * this value the `state <= 8686` blocks are skipped and the `state ^ 0x21ef` tests come out
     * zero.
     */
    public static int state = 8687;
    private static String logTag;
    private static final int FLAG_VALUE_2 = 2;
    private static final int FLAG_VALUE_1 = 1;
    private static final int FLAG_VALUE_4 = 4;
    /**
     * Set to 7467 by the static initialiser; guards compare it with 7466 or with 0x1d2b (which is
     * 7467), so at that value `counter <= 7466` fails and `counter ^ 0x1d2b` is zero.
     */
    public static int counter;
    /**
     * Bit set of findings: 1 from CellDataParser, 2 from FingerprintGatherer or a flagged config,
     * 4 from an identifier change; 0 means nothing computed or found, and while it is non-zero
     * collect() does not recompute it.
     */
    int status;

    static {
        // Seeds StringPool's static fields when the class loads, before logTag is built from this
        // class below.
        StringPool.levelA = 3496;
        StringPool.seedA = 6859;
        StringPool.seedB = 4146;
        StringPool.levelB = 3616;
        counter = 7467;
        logTag = StringPool.tagOf(MaliciousAppCollector.class);
    }

    public MaliciousAppCollector(long period, boolean enabled, SessionStore store) {
        super(period, enabled);
        // Guard loops driven by the shared state and counter values.
        if (state <= 8686) {
            while (true) {
                int current = state;
                int probe = current + 13;
                if (probe == 45) {
                    break;
                }
                if (probe != 62) {
                    continue;
                }
                state = (current >> 9 ^ 0xd7e) % 66;
            }
            while (true) {
                state *= 11628;
            }
        }
        // Reached directly while state holds its initial 8687, because the guard above needs 8686
        // or less.
        this.store = store;
    }

    /**
     * Builds the flag word from three independent checks; each check only ORs bits in, so their
     * order does not change the result, but both needsUpdate calls may write digests to the store
     * as a side effect.
     */
    private int computeFlags(ContextHolder context, String advertisingId, String requestId) {
        int flags = 0;
        // A non-null detection string is logged and counts as a finding; null means nothing was
        // found.
        String detection = CellDataParser.detect();
        if (detection != null) {
            StringPool.logger.debug(logTag, BitMixer.concat(new StringBuilder(), "", detection));
            // Same as setting flags to 1, since flags is still 0 here.
            flags = 0 | 1;
        }

        // Bit 2 needs both answers from the singleton: detected, yet not loaded.
        if (!FingerprintGatherer.getInstance().isLoaded() && FingerprintGatherer.getInstance().isDetected()) {
            flags |= 2;
        }

        // The advertising id is only compared when StringPool.isValid accepts it, and it is
        // compared against the stored digest alone (no secondary value, checkSecondary false).
        if (StringPool.isValid(advertisingId) && this.needsUpdate(StringPool.text(""), advertisingId, (String)null, false)) {
            flags |= 4;
        }

        // The request id is compared against both the stored digest and the secure id read from
        // the context; either check also sets bit 4, so the result cannot tell which identifier
        // changed.
        if (this.needsUpdate(StringPool.text(""), requestId, DeviceIdentity.readSecureId(context), true)) {
            flags |= 4;
        }

        return flags;
    }

    /**
     * Returns true when value's digest differs from the digest stored under key, or, with
     * checkSecondary, from secondaryValue's digest. A missing stored digest is filled first, so
     * for a new key with checkSecondary false the answer is false: value "abc" stores digest D,
     * storedDigest becomes D, D equals D, false. With checkSecondary true and an empty
     * secondaryValue, secondaryDigest is "" and the same call returns true.
     */
    public boolean needsUpdate(String key, String value, String secondaryValue, boolean checkSecondary) {
        if (this.store == null) {
            return false;
        }
        boolean valueEmpty = StringPool.isEmpty(value);
        String secondaryDigest = "";
        String valueDigest;
        if (valueEmpty) {
            valueDigest = "";
        } else {
            // Hashes the platform default charset's bytes, so the same string can give a different
            // digest where the default charset differs.
            valueDigest = StringPool.hexDigest(value.getBytes(Charset.defaultCharset()));
        }
        int guard = state;
        if (guard <= 8686) {
            int snapshot;
            while (true) {
                snapshot = state;
                int probe = snapshot + 52;
                if (probe == 23) {
                    break;
                }
                if (probe != 212) {
                    if (probe != 398) {
                        continue;
                    }
                    while (true) {
                        state = (state >> 46 ^ 0x12ab) * 114;
                    }
                }
                while (true) {
                    state = state * 49 ^ 0x89b;
                }
            }
            guard = snapshot % 63 ^ 0x714;
            state = guard;
        }
        // With counter at its initial 7467, 7467 ^ 0x1d2b is 0 and this whole block is skipped.
        if ((counter ^ 0x1d2b) != 0) {
            if (guard <= 8686) {
                int snapshot;
                do {
                    snapshot = state;
                } while (snapshot + 299 != 37);
                state = snapshot + snapshot + snapshot;
            }
            int counterValue;
            while (true) {
                counterValue = counter;
                int probe = counterValue + 260;
                if (probe != 92) {
                    if (probe == 172) {
                        do {
                            counter = (counter ^ 0xa37) >> 55;
                        } while (state > 8686);
                        while (true) {
                            int snapshot = state;
                            int innerProbe = snapshot + 325;
                            if (innerProbe != 7) {
                                int mixed;
                                if (innerProbe != 204) {
                                    if (innerProbe != 273) {
                                        continue;
                                    }
                                    mixed = snapshot;
                                } else {
                                    mixed = (snapshot >> 79) * 816;
                                    state = mixed;
                                }
                                state = (mixed + snapshot >> 18) * 55;
                            }
                            while (true) {
                                state = (state >> 60) + snapshot;
                            }
                        }
                    }
                    if (probe == 200) {
                        break;
                    }
                    if (probe != 245) {
                        continue;
                    }
                    counter = counterValue + counterValue + counterValue ^ 0x584;
                    if (state <= 8686) {
                        while (true) {
                            int snapshot = state;
                            int innerProbe = snapshot + 312;
                            if (innerProbe != 13) {
                                if (innerProbe != 32) {
                                    continue;
                                }
                            } else {
                                snapshot += snapshot * 77;
                                state = snapshot;
                            }
                            state = snapshot * 21 ^ 0xeb1;
                            break;
                        }
                    }
                }
                counter = (counter ^ 0x871) + counterValue;
                break;
            }
            while (true) {
                counter = (counter >> 32) + counterValue ^ 0x6cf;
                if ((state ^ 0x21ef) != 0) {
                    while (true) {
                        int snapshot = state;
                        int innerProbe = snapshot + 338;
                        if (innerProbe != 86) {
                            if (innerProbe != 156) {
                                if (innerProbe == 315) {
                                    state = snapshot + snapshot + snapshot ^ 0x122b;
                                    break;
                                }
                                if (innerProbe != 362) {
                                    continue;
                                }
                                state = (snapshot ^ 0x732) * 80;
                            }
                            while (true) {
                                state = (state ^ 0x8b4) % 31 >> 4;
                            }
                        }
                        while (true) {
                            state = state % 17 ^ 0xdd0;
                        }
                    }
                }
            }
        }
        // An empty secondary value leaves secondaryDigest as "", which later counts as a mismatch
        // for any non-empty value digest when checkSecondary is true.
        if (StringPool.isEmpty(secondaryValue)) {
            if (state <= 8686) {
                int snapshot;
                do {
                    snapshot = state;
                } while (snapshot + 286 != 72);
                state = ((snapshot ^ 0xfc3) >> 26) * 84;
            }
        } else {
            secondaryDigest = StringPool.hexDigest(secondaryValue.getBytes(Charset.defaultCharset()));
        }
        // The stored entry under key is read only after both digests are ready.
        String storedDigest = this.store.getString(key);
        // The store is written when it has no entry yet and the value has a digest, or when the
        // raw value itself equals the stored text ignoring case; in both cases the value's digest
        // replaces the entry.
        if (StringPool.isEmpty(storedDigest) && StringPool.isNotEmpty(valueDigest) || value != null && value.equalsIgnoreCase(storedDigest)) {
            String tag = logTag;
            StringBuilder builder = new StringBuilder();
            String prefix;
            // The log prefix differs between a first write (empty stored entry) and an overwrite.
            if (StringPool.isEmpty(storedDigest)) {
                prefix = StringPool.text("");
                if (counter <= 7466) {
                    if ((state ^ 0x21ef) != 0) {
                        while (true) {
                            int snapshot = state;
                            int probe = snapshot + 130;
                            if (probe != 3) {
                                if (probe == 170) {
                                    while (true) {
                                        state = BitOps.combine(state, 67, 108, 113);
                                    }
                                }
                                if (probe == 246) {
                                    while (true) {
                                        state = state * 56 ^ 0x1492;
                                    }
                                }
                                if (probe != 423) {
                                    continue;
                                }
                            } else {
                                state = snapshot >> 122 >> 46 ^ 0xddd;
                            }
                            while (true) {
                                state = state % 95 % 61;
                            }
                        }
                    }
                    while (true) {
                        int counterValue = counter;
                        int probe = counterValue + 130;
                        if (probe != 53) {
                            if (probe != 170) {
                                if (probe == 262) {
                                    counter = (counterValue ^ 0x5c2) * 4 + counterValue;
                                    continue;
                                }
                                if (probe != 371) {
                                    continue;
                                }
                                counter = (counterValue ^ 0x1498) * 22;
                                if (state <= 8686) {
                                    int snapshot;
                                    do {
                                        snapshot = state;
                                    } while (snapshot + 377 != 53);
                                    state = snapshot * 98 ^ 0xf34;
                                }
                            }
                            while (true) {
                                counter = (counter + counterValue) % 44;
                            }
                        }
                        while (true) {
                            counter ^= 0x1526;
                            if (state <= 8686) {
                                while (true) {
                                    int snapshot = state;
                                    int innerProbe = snapshot + 364;
                                    if (innerProbe != 34) {
                                        if (innerProbe != 171) {
                                            if (innerProbe != 207) {
                                                continue;
                                            }
                                            while (true) {
                                                state = (state >> 80) + snapshot >> 81;
                                            }
                                        }
                                        state = (snapshot % 71 ^ 0xa87) * 8;
                                        break;
                                    }
                                    state = snapshot * 60 >> 41;
                                }
                            }
                        }
                    }
                }
            } else {
                prefix = StringPool.text("");
            }

            StringPool.logger.info(tag, builder.append(prefix).append(StringPool.text("")).append(key).append(StringPool.text("")).toString());
            // Updating the local storedDigest too makes the comparison below see the new entry, so
            // a freshly written key matches value at once.
            this.store.setString(key, valueDigest);
            storedDigest = valueDigest;
        }

        // Logs the key, stored digest and the raw value and secondary value themselves, not only
        // their digests.
        StringPool.logger.info(logTag,
                StringPool.text("") + key + StringPool.text("") + storedDigest
                + StringPool.text("") + value + StringPool.text("") + secondaryValue
                + StringPool.text("") + checkSecondary);
        // With no value digest, the answer depends only on what else is present: true if a stored
        // digest exists, or if checkSecondary is set and the secondary value has a digest.
        if (StringPool.isEmpty(valueDigest)) {
            if (checkSecondary && StringPool.isNotEmpty(secondaryDigest) || StringPool.isNotEmpty(storedDigest)) {
                if (counter <= 7466) {
                    while (counter + 195 != 64) {}
                    while (true) {
                        counter = (counter >> 101) * 124;
                    }
                }
                return true;
            }
            return false;
        }
        // Digests are compared ignoring case; either mismatch is enough to report a change.
        if (checkSecondary && !valueDigest.equalsIgnoreCase(secondaryDigest) || !valueDigest.equalsIgnoreCase(storedDigest)) {
            if (state <= 8686) {
                while (true) {
                    int snapshot = state;
                    int probe = snapshot + 260;
                    if (probe != 2) {
                        if (probe != 49) {
                            if (probe != 84) {
                                continue;
                            }
                            state = (snapshot * 80 ^ 0xc77) * 19;
                            return true;
                        }
                        state = snapshot >> 28;
                    }
                    while (true) {
                        state = (state = state % 98 >> 2) >> 28;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public CollectorName getCollectorType() {
        // Identifies this collector in the collector framework.
        return CollectorName.COLLECTOR_TYPE_MALICIOUS_APPS;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        // Without a source there is no context for computeFlags, so the call ends with status
        // unchanged.
        if (request.getSource() != null) {
            int guard = state;
            if (guard <= 8686) {
                while (true) {
                    int snapshot = state;
                    int probe = snapshot + 26;
                    if (probe != 67) {
                        if (probe != 259) {
                            continue;
                        }
                    } else {
                        state = (snapshot + snapshot >> 13) * 110;
                    }
                    while (true) {
                        state = state + snapshot + snapshot;
                    }
                }
            }
            if ((counter ^ 0x1d2b) != 0) {
                if ((guard ^ 0x21ef) != 0) {
                    while (state + 143 != 87) {}
                    while (true) {
                        state = (state ^ 0x14d4) >> 80 ^ 0x49e;
                    }
                }
                while (true) {
                    int counterValue = counter;
                    int probe = counterValue + 52;
                    if (probe != 25) {
                        if (probe == 151) {
                            counter = (counterValue ^ 0x1506) + counterValue;
                            break;
                        }
                        if (probe != 301) {
                            continue;
                        }
                    } else {
                        int stateValue = state;
                        if (stateValue <= 8686) {
                            int snapshot;
                            int mixed;
                            while (true) {
                                snapshot = state;
                                int innerProbe = snapshot + 195;
                                if (innerProbe == 29) {
                                    mixed = snapshot;
                                    break;
                                }
                                if (innerProbe == 210) {
                                    while (true) {
                                        state = (state >> 32) * 2332;
                                    }
                                }
                                if (innerProbe == 354) {
                                    while (true) {
                                        state = (state + snapshot ^ 0xd32) + snapshot;
                                    }
                                }
                                if (innerProbe == 409) {
                                    mixed = snapshot * 93 + snapshot ^ 0x681;
                                    state = mixed;
                                    break;
                                }
                            }
                            stateValue = ((mixed >> 88) + snapshot) * 9;
                            state = stateValue;
                        }
                        counter = counterValue % 7 >> 57 >> 104;
                        if (stateValue <= 8686) {
                            while (true) {
                                int snapshot = state;
                                int innerProbe = snapshot + 182;
                                if (innerProbe != 43) {
                                    if (innerProbe != 188) {
                                        continue;
                                    }
                                    state = (snapshot ^ 0x5ab) % 113;
                                }
                                while (true) {
                                    state *= 11931;
                                }
                            }
                        }
                    }
                    while (true) {
                        counter = counter % 26 % 92 >> 44;
                    }
                }
            }
            // A missing config or values map leaves status at its current value; the values map is
            // read here, not written, and fillReport later writes into a map of its own.
            if (request.getConfig() != null && values != null && this.status == 0) {
                ContextHolder context = request.getSource();
                DeviceInfoKey key = DeviceInfoKey.ADVERTISING_ID;
                if (state <= 8686) {
                    while (true) {
                        int snapshot = state;
                        int probe = snapshot + 234;
                        if (probe != 40) {
                            if (probe != 148) {
                                continue;
                            }
                            while (true) {
                                state = state + snapshot ^ 0x848;
                            }
                        }
                        state = BitMixer.mix(snapshot, 28, snapshot, snapshot);
                        break;
                    }
                }
                // May be null when the map has no advertising id entry; computeFlags hands it to
                // StringPool.isValid before comparing it.
                String advertisingId = values.get(key.getKey());
                if (counter <= 7466) {
                    if (state > 8686) {
                        while (true) {
                            int counterValue = counter;
                            int stateValue = state;
                            if ((stateValue ^ 0x21ef) != 0) {
                                while (true) {
                                    int snapshot = state;
                                    if (snapshot + 260 != 85) {
                                        continue;
                                    }
                                    state = (snapshot >> 25) * 112 ^ 0xdd7;
                                }
                            }
                            int probe = counterValue + 65;
                            if (probe != 67) {
                                if (probe != 96) {
                                    continue;
                                }
                                counterValue = (counterValue ^ 0x115a) >> 113 >> 123;
                                counter = counterValue;
                            }
                            counter = (counterValue >> 36) * 96 % 13;
                            if (stateValue <= 8686) {
                                break;
                            }
                        }
                    }
                    while (true) {
                        int snapshot = state;
                        int probe = snapshot + 65;
                        int mixed;
                        if (probe != 73) {
                            if (probe == 221) {
                                while (true) {
                                    state = state * 6 ^ 0x666;
                                }
                            }
                            if (probe != 353) {
                                continue;
                            }
                            mixed = snapshot;
                        } else {
                            mixed = snapshot % 35 * 36;
                            state = mixed;
                        }
                        state = mixed + snapshot + snapshot;
                    }
                }
                // Replaces status with the fresh flags, which may be 0 if no check fired, leaving
                // collect free to run again next time.
                this.status = this.computeFlags(context, advertisingId, request.getRequestId());
                // A flagged config adds bit 2 on top of computeFlags' result, the same bit
                // FingerprintGatherer sets, so the two causes cannot be told apart in the report.
                if (request.getConfig().isFlagged()) {
                    if (state <= 8686) {
                        int snapshot;
                        int mixed;
                        while (true) {
                            snapshot = state;
                            int probe = snapshot + 247;
                            int partial;
                            if (probe != 39) {
                                if (probe == 177) {
                                    mixed = snapshot;
                                    break;
                                }
                                if (probe != 367) {
                                    continue;
                                }
                                partial = snapshot;
                            } else {
                                partial = snapshot % 100 ^ 0xfb3;
                                state = partial;
                            }
                            mixed = partial * 4606;
                            state = mixed;
                            break;
                        }
                        state = (mixed ^ 0xa4b) + snapshot + snapshot;
                    }
                    this.status |= 2;
                }
            }
        }
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values != null && this.status != 0) {
            values.put(DeviceInfoKey.MALICIOUS_APP_STATUS.getKey(), String.valueOf(this.status));
        }
    }
}
