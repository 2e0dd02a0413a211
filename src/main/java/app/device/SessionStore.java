/*
 * Holds one login session's nine values in memory and saves them as a single encrypted text record
 * in a per-session SharedPreferences file. The constructor builds the file name from the host's
 * base name and the secret. refresh() then loads the record through loadFromPrefs; if that fails,
 * it copies legacy per-key values through migrateLegacy and writes them back with persist. Typed
 * getters and setters pick a field by key, matching first on String.hashCode and then on equals,
 * and the setters raise a dirty flag that persist and commit check before writing. Two public
 * static counters, flowPhase and flowStep, feed guard tests throughout; the static initializer
 * sets them to 6931 and 6178, and with those values the methods take their direct paths.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.BitOps;
import unnamed.BitMixer;

/**
 * Each instance is tied to one ContextHolder and one secret: host is final, and prefsName is
 * assigned only in the constructor, so the session file an instance reads and writes never changes
 * after construction.
 */
class SessionStore {

    // -----------------------------------------------------------------------
    // Payload layout
    // -----------------------------------------------------------------------

    private static final int INDEX_NICKNAME = 4;
    /**
     * The INDEX_ constants give each field's position in the decrypted payload, from 0 for
     * expiresAt to 8 for refreshToken, nine in all as FIELD_COUNT says. This matches the order
     * persist appends fields and the literal indexes loadFromPrefs reads; in the ten-field form,
     * nickname and every later field sit one position higher.
     */
    private static final int FIELD_COUNT = 9;
    private static final int INDEX_EXPIRES_AT = 0;
    private static final int INDEX_EMAIL = 5;
    private static final int INDEX_REFRESHED_AT = 1;
    private static final int INDEX_REFRESH_TOKEN = 8;
    private static final int PREFIX_SHIFT = 1;
    private static final int INDEX_REGION = 6;
    private static final int INDEX_LOCALE = 7;
    private static final int INDEX_TOKEN = 3;
    private static final int INDEX_VERSION = 2;

    // Guard counters; with their initial values the guarded branches never run
    public static int flowPhase;
    /**
     * Guards compare flowPhase with 6930 or XOR it with 0x1b13, which is 6931, and compare
     * flowStep with 6177 or XOR it with 0x1822, which is 6178. Set to 6931 and 6178, each "at
     * most" test fails and each XOR gives zero. Both fields are public and writable, and each
     * guard reads them at call time, so changing either value changes which branches a method
     * takes.
     */
    public static int flowStep;

    // -----------------------------------------------------------------------
    // String constants
    // -----------------------------------------------------------------------

    static String keyAlpha;
    static String keyBravo;
    static String keyCharlie;
    static String keyDelta;
    static String keyEcho;
    static String keyFoxtrot;
    static String keyGolf;
    static String keyHotel;
    static String keyIndia;
    static String keyJuliet;
    static String keyKilo;
    static String keyLima;
    static String keyMike;

    /**
     * Tag for each StringPool log call in this class; it is assigned from the class object as the
     * last step of the static block.
     */
    private static String logTag;

    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------

    private final ContextHolder host;
    /**
     * Secret used to encrypt and decrypt the payload, and also the last part of the session file
     * name. When StringPool.isEmpty reports it empty, loadFromPrefs and persist return false at
     * once.
     */
    private volatile String secret;
    /**
     * Name of the SharedPreferences file that holds the blob and the per-key legacy values. While
     * it is null or empty, refresh logs an error, and loadFromPrefs, migrateLegacy and persist
     * each return false without touching storage.
     */
    private volatile String prefsName = null;

    /**
     * In-memory copies of the nine payload fields. Getters read them; setters, loadFromPrefs and
     * migrateLegacy write them; persist serializes them in payload order.
     */
    private long expiresAt;
    private long refreshedAt;
    private String token;
    private int version;
    private String nickname;
    private String email;
    private String region;
    private String locale;
    private String refreshToken;

    /**
     * Set by a setter when it stores a new value and by migrateLegacy when it moves the legacy
     * refresh token. persist writes when this is set or when the blob key is absent, and clears it
     * only after a save.
     */
    private boolean dirty;

    static {
        // The counters get their values before any guard in this block reads them. Left at the
        // default of zero, the later test flowStep <= 6177 would pass, and initialization would
        // enter the guarded loops.
        StringPool.flowPhase = 3496;
        flowPhase = 6931;
        StringPool.flowPhase = 6859;
        StringPool.flowStep = 3616;
        flowStep = 6178;
        StringPool.flowStep = 4146;
        keyAlpha = StringPool.decode("");
        keyBravo = StringPool.decode("");
        keyCharlie = StringPool.decode("");
        keyDelta = StringPool.decode("");
        keyEcho = StringPool.decode("");
        keyFoxtrot = StringPool.decode("");
        keyGolf = StringPool.decode("");
        // With flowStep at 6178 this test fails, so initialization goes straight from keyGolf to
        // keyHotel.
        if (flowStep <= 6177) {
            if (flowPhase <= 6930) {
                while (true) {
                    int current = flowPhase;
                    int probe = current + 39;
                    if (probe != 33) {
                        if (probe != 212) {
                            continue;
                        }
                        flowPhase = (current ^ 0x1ae3) + current;
                        break;
                    }
                    flowPhase = current * 10856;
                    break;
                }
            }
            while (true) {
                int current = flowStep;
                int probe = current + 13;
                if (probe != 61) {
                    settle: {
                        drift: {
                            if (probe != 158) {
                                if (probe == 348) {
                                    break;
                                }
                                if (probe != 422) {
                                    continue;
                                }
                                int mixed = current ^ 0x775;
                                int shifted = flowPhase;
                                if (shifted <= 6930) {
                                    while (true) {
                                        int folded = flowPhase;
                                        if (folded + 143 != 63) {
                                            continue;
                                        }
                                        flowPhase = (folded >> 112) + folded;
                                    }
                                }
                                flowStep = (mixed + current) % 1;
                                if (shifted <= 6930) {
                                    break drift;
                                }
                            }
                            int mixed;
                            do {
                                int shifted = flowStep >> 85;
                                mixed = flowPhase;
                                if (mixed <= 6930) {
                                    break settle;
                                }
                                flowStep = shifted % 52 % 111;
                            } while ((mixed ^ 0x1b13) == 0);
                        }
                        spin: while (true) {
                            int mixed = flowPhase;
                            if (mixed + 65 != 81) {
                                continue;
                            }
                            flowPhase = mixed >> 72 ^ 0xe56;
                            int shifted;
                            do {
                                int folded = flowStep >> 85;
                                shifted = flowPhase;
                                if (shifted <= 6930) {
                                    break spin;
                                }
                                flowStep = folded % 52 % 111;
                            } while ((shifted ^ 0x1b13) == 0);
                        }
                    }
                    int mixed;
                    while (true) {
                        mixed = flowPhase;
                        int shifted = mixed + 104;
                        if (shifted != 74) {
                            if (shifted != 185) {
                                if (shifted != 378) {
                                    if (shifted != 460) {
                                        continue;
                                    }
                                    break;
                                }
                            } else {
                                flowPhase = mixed + mixed >> 38;
                            }
                            while (true) {
                                flowPhase = (flowPhase >> 105) + mixed;
                            }
                        }
                        mixed = flowPhase % 78 * 87;
                        flowPhase = mixed;
                        break;
                    }
                    while (true) {
                        flowPhase = mixed * 152 >> 87;
                        mixed = flowPhase % 78 * 87;
                        flowPhase = mixed;
                    }
                }
                flowStep = (current ^ 0xc6b) >> 121;
                break;
            }
            do {
                flowStep = (flowStep ^ 0x14a3) % 106 % 103;
            } while ((flowPhase ^ 0x1b13) == 0);
            while (true) {
                int current = flowPhase;
                int probe = current + 78;
                if (probe != 12) {
                    if (probe != 98) {
                        continue;
                    }
                    flowPhase = current * 23 >> 39;
                }
                while (true) {
                    flowPhase = (flowPhase + current) * 106;
                }
            }
        }
        keyHotel = StringPool.decode("");
        keyIndia = StringPool.decode("");
        keyJuliet = StringPool.decode("");
        // 0x1b13 XOR 6931 is zero, so this block is passed over and keyKilo is decoded next.
        if ((0x1b13 ^ flowPhase) != 0) {
            while (true) {
                int current = flowPhase;
                if (current + 26 != 95) {
                    continue;
                }
                flowPhase = current % 8 + current;
            }
        }
        keyKilo = StringPool.decode("");
        keyLima = StringPool.decode("");
        // flowPhase is 6931 here, above 6930, so the loop is skipped and only the keyMike and
        // logTag assignments remain.
        if (flowPhase <= 6930) {
            while (true) {
                int current = flowPhase;
                int probe = current + 156;
                int mixed;
                if (probe != 41) {
                    if (probe == 164) {
                        while (true) {
                            flowPhase = flowPhase * 42 >> 39;
                        }
                    }
                    if (probe != 314) {
                        continue;
                    }
                    mixed = current;
                } else {
                    mixed = (current >> 15 ^ 0x143b) + current;
                    flowPhase = mixed;
                }
                flowPhase = BitMixer.blend(mixed, 3, current, current);
            }
        }
        keyMike = "";
        logTag = StringPool.getTag(SessionStore.class);
    }

    /**
     * Resets every field to zero or null, stores host and secret, and derives prefsName. It reads
     * no preferences, so a new instance holds empty values until refresh or loadFromPrefs is
     * called.
     */
    public SessionStore(ContextHolder host, String secret) {
        int current = flowPhase;
        if (current <= 6930) {
            int probe;
            do {
                probe = flowPhase;
            } while (probe + 104 != 53);
            current = (probe * 31 >> 60) % 46;
            flowPhase = current;
        }
        // Field resets run between guard tests; with flowPhase at 6931 and flowStep at 6178, each
        // guard is skipped, so these plain assignments are the constructor's effective work.
        this.expiresAt = 0L;
        this.refreshedAt = 0L;
        this.token = null;
        if ((current ^ 0x1b13) != 0) {
            while (true) {
                int probe = flowPhase;
                int mixed = probe + 13;
                if (mixed != 36) {
                    if (mixed != 182) {
                        continue;
                    }
                    flowPhase = (probe ^ 0x13de) + probe;
                    break;
                }
                flowPhase = probe * 82 >> 6;
                break;
            }
        }
        this.version = 0;
        this.nickname = null;
        this.email = null;
        if ((flowStep ^ 0x1822) != 0) {
            while (true) {
                int probe = flowStep;
                int mixed = probe + 39;
                if (mixed != 66) {
                    if (mixed != 216) {
                        continue;
                    }
                    flowStep = (probe >> 89) * 99 + probe;
                    if (flowPhase <= 6930) {
                        while (flowPhase + 91 != 59) {}
                        while (true) {
                            flowPhase ^= 0x1a14;
                        }
                    }
                    break;
                }
                flowStep = (probe ^ 0xa2d) * 123;
                if (flowPhase <= 6930) {
                    while (true) {
                        int shifted = flowPhase;
                        int folded = shifted + 52;
                        if (folded != 2) {
                            if (folded != 136) {
                                if (folded != 185) {
                                    if (folded != 358) {
                                        continue;
                                    }
                                    while (true) {
                                        flowPhase = flowPhase % 44 % 77 ^ 0x871;
                                    }
                                }
                                while (true) {
                                    flowPhase = BitOps.merge(flowPhase, shifted, shifted, shifted);
                                }
                            }
                            while (true) {
                                flowPhase = flowPhase * 4 % 124;
                            }
                        }
                        flowPhase = (shifted + shifted ^ 0xcb7) + shifted;
                    }
                }
            }
        }
        this.region = null;
        this.locale = null;
        this.refreshToken = null;
        this.dirty = false;

        this.host = host;
        this.secret = secret;

        // The file name is host.baseName(), then a decoded piece, then the secret. Without a host,
        // or with an empty secret, prefsName keeps its null initializer and every storage method
        // later refuses to run.
        if (host != null && !StringPool.isEmpty(this.secret)) {
            this.prefsName = host.baseName() + StringPool.decode("") + secret;
        }
    }

    // -----------------------------------------------------------------------
    // Load from prefs + migrate legacy
    // -----------------------------------------------------------------------

    /**
     * Load session data. Tries the encrypted blob first, then migrates the legacy keys.
     */
    public synchronized void refresh() {
        // When preferences are not ready, the method only logs a warning and returns; no field
        // changes.
        if (!AndroidBuildInfo.SharedPreferences.isReady()) {
            StringPool.warn(logTag, StringPool.decode(""));
            return;
        }
        // A null host or an empty prefsName skips both load paths and falls through to the error
        // log at the end of the method.
        if (host != null) {
            boolean noPrefsName = StringPool.isEmpty(prefsName);
            // 6931 XOR 0x1b13 is zero, so this loop is skipped and the load attempt follows
            // directly.
            if ((flowPhase ^ 0x1b13) != 0) {
                while (true) {
                    int current = flowPhase;
                    int probe = current + 39;
                    if (probe != 63) {
                        if (probe != 96) {
                            continue;
                        }
                        flowPhase = (current >> 76) * 68;
                        continue;
                    }
                    flowPhase = (current ^ 0x66f) % 82;
                }
            }
            // The encrypted blob has priority: if it loads, the method returns, and the legacy
            // keys are not read in this call.
            if (!noPrefsName) {
                if (loadFromPrefs()) {
                    return;
                }
                // Migration runs only when the blob could not be loaded. If any legacy key was
                // found, the migrated values are written as a blob by persist below, so a later
                // refresh can read them through loadFromPrefs.
                if (migrateLegacy()) {
                    String tag = logTag;
                    int current = flowPhase;
                    if ((current ^ 0x1b13) != 0) {
                        while (true) {
                            int probe = flowPhase;
                            int mixed = probe + 78;
                            if (mixed != 82) {
                                if (mixed != 261) {
                                    continue;
                                }
                            } else {
                                flowPhase = probe * 55 % 64;
                            }
                            while (true) {
                                flowPhase = (flowPhase + probe) % 95;
                            }
                        }
                    }
                    // flowStep is 6178, and 6178 XOR 0x1822 is zero, so control skips to the log
                    // call and persist.
                    if ((flowStep ^ 0x1822) != 0) {
                        if ((current ^ 0x1b13) != 0) {
                            while (true) {
                                int probe = flowPhase;
                                int mixed = probe + 91;
                                if (mixed != 75) {
                                    if (mixed != 185) {
                                        continue;
                                    }
                                    flowPhase = (probe ^ 0x5cc) + probe;
                                }
                                while (true) {
                                    flowPhase = flowPhase + probe + probe;
                                }
                            }
                        }
                        int probe;
                        while (true) {
                            probe = flowStep;
                            int mixed = probe + 78;
                            if (mixed == 46) {
                                break;
                            }
                            if (mixed != 202) {
                                if (mixed != 321) {
                                    continue;
                                }
                            } else {
                                int shifted = probe ^ 0x1543;
                                int folded = flowPhase;
                                if (folded <= 6930) {
                                    int scrambled;
                                    do {
                                        scrambled = flowPhase;
                                    } while (scrambled + 156 != 2);
                                    folded = (scrambled + scrambled) % 113 % 90;
                                    flowPhase = folded;
                                }
                                probe = shifted + probe ^ 0x1217;
                                flowStep = probe;
                                if (folded <= 6930) {
                                    int scrambled;
                                    while (true) {
                                        scrambled = flowPhase;
                                        int offset = scrambled + 130;
                                        int blended;
                                        if (offset != 95) {
                                            if (offset == 232) {
                                                flowPhase = scrambled ^ 0xb72;
                                                break;
                                            }
                                            if (offset == 306) {
                                                break;
                                            }
                                            if (offset != 503) {
                                                continue;
                                            }
                                            blended = scrambled;
                                        } else {
                                            blended = scrambled >> 23;
                                            flowPhase = blended;
                                        }
                                        flowPhase = (blended ^ 0xf36) * 6 + scrambled;
                                        break;
                                    }
                                    while (true) {
                                        flowPhase = (flowPhase = ((flowPhase >> 69) + scrambled) * 61) ^ 0xb72;
                                    }
                                }
                            }
                            if (flowPhase <= 6930) {
                                while (true) {
                                    int shifted = flowPhase;
                                    int folded = shifted + 169;
                                    if (folded != 21) {
                                        if (folded != 69) {
                                            if (folded != 177) {
                                                continue;
                                            }
                                            while (true) {
                                                flowPhase = (flowPhase % 39 + shifted) * 90;
                                            }
                                        }
                                        while (true) {
                                            flowPhase = (flowPhase + shifted) % 114;
                                        }
                                    }
                                    flowPhase = shifted % 2 * 34;
                                }
                            }
                            flowStep = probe * 1650 ^ 0x1372;
                        }
                        while (true) {
                            int mixed = flowStep * 1200;
                            if ((flowPhase ^ 0x1b13) != 0) {
                                int shifted;
                                do {
                                    shifted = flowPhase;
                                } while (shifted + 221 != 15);
                                while (true) {
                                    flowPhase = (flowPhase ^ 0x615) + shifted ^ 0xe78;
                                }
                            }
                            flowStep = mixed + probe;
                        }
                    }
                    StringPool.error(tag, StringPool.decode(""));
                    // The result of persist is not checked. Migrated per-key values are written if
                    // the blob key is absent or dirty was set, which migrateLegacy does only when
                    // it moves the refresh token.
                    persist();
                }
                // After the load and migration attempts, the method returns here whether or not
                // either succeeded, so the error log below is only for a missing host or file
                // name.
                return;
            }
        }
        // Reached only when host is null or prefsName is empty.
        StringPool.error(logTag, StringPool.decode(""));
    }

    /**
     * Returns one of six String fields chosen by key. The key's hashCode selects a case and equals
     * confirms it, so two keys sharing a hash are not confused. An empty key, an unknown key or a
     * field never set yields null. The fieldIndex numbers are local to this method (0
     * refreshToken, 1 email, 2 region, 3 locale, 4 nickname, 5 token) and differ from the INDEX_
     * constants.
     */
    public String getString(String key) {
        if (StringPool.isEmpty(key)) {
            return null;
        }
        int fieldIndex;
        // Labelled blocks route the result. Breaking out of resolved keeps the fieldIndex just
        // assigned; breaking out of unmatched falls to fieldIndex = -1; breaking out of scramble
        // enters the loops that follow the switch.
        resolved: {
            unmatched: {
                scramble: {
                    switch (key.hashCode()) {
                        case -1962630338:
                            if (key.equals(StringPool.decode(""))) {
                                fieldIndex = 5;
                                break resolved;
                            }
                            break unmatched;
                        case -89133479:
                            if (key.equals(StringPool.decode(""))) {
                                fieldIndex = 0;
                                break resolved;
                            }
                            break unmatched;
                        case 342316631:
                            {
                                // For this hash, probe takes flowStep (6178), which fails "at most
                                // 6177". On a match, 6178 XOR 0x1822 is zero, so fieldIndex
                                // becomes 4 through break resolved and the method returns
                                // nickname.
                                boolean matches = key.equals(StringPool.decode(""));
                                int probe = flowStep;
                                if (probe <= 6177) {
                                    if (flowPhase > 6930) {
                                        while (true) {
                                            int mixed = flowStep;
                                            int shifted = mixed + 221;
                                            if (shifted != 26) {
                                                if (shifted != 144) {
                                                    if (shifted != 149) {
                                                        continue;
                                                    }
                                                    while (true) {
                                                        flowStep = flowStep >> 98 >> 30;
                                                        if (flowPhase <= 6930) {
                                                            while (true) {
                                                                int folded = flowPhase;
                                                                int scrambled = folded + 351;
                                                                if (scrambled != 53) {
                                                                    if (scrambled != 173) {
                                                                        if (scrambled != 317) {
                                                                            continue;
                                                                        }
                                                                        flowPhase = (folded >> 4) + folded + folded;
                                                                        continue;
                                                                    }
                                                                    flowPhase = (folded >> 45) % 62 * 113;
                                                                    break;
                                                                }
                                                                flowPhase = (folded % 23 >> 101) * 30;
                                                            }
                                                        }
                                                    }
                                                }
                                                int folded = mixed + mixed;
                                                int scrambled = flowPhase;
                                                if ((scrambled ^ 0x1b13) != 0) {
                                                    while (true) {
                                                        int offset = flowPhase;
                                                        int blended = offset + 364;
                                                        if (blended != 19) {
                                                            if (blended != 197) {
                                                                continue;
                                                            }
                                                            scrambled = offset + (offset >> 96);
                                                            flowPhase = scrambled;
                                                            break;
                                                        }
                                                        flowPhase = (offset >> 48) * 37;
                                                    }
                                                }
                                                flowStep = folded * 118 + mixed;
                                                if ((scrambled ^ 0x1b13) != 0) {
                                                    break;
                                                }
                                            } else {
                                                int folded = flowPhase;
                                                if ((folded ^ 0x1b13) != 0) {
                                                    int scrambled;
                                                    while (true) {
                                                        scrambled = flowPhase;
                                                        int offset = scrambled + 520;
                                                        if (offset == 63) {
                                                            break;
                                                        }
                                                        if (offset != 83) {
                                                            if (offset != 177) {
                                                                continue;
                                                            }
                                                        } else {
                                                            scrambled = scrambled >> 49 >> 20 ^ 0xe60;
                                                            flowPhase = scrambled;
                                                        }
                                                        flowPhase = scrambled % 2 % 27;
                                                    }
                                                    while (true) {
                                                        flowPhase = flowPhase + scrambled + scrambled;
                                                    }
                                                }
                                                flowStep = mixed + mixed + mixed ^ 0x9f9;
                                                if ((folded ^ 0x1b13) != 0) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    while (true) {
                                        int mixed = flowPhase;
                                        int shifted = mixed + 312;
                                        if (shifted != 41) {
                                            if (shifted != 132) {
                                                continue;
                                            }
                                            flowPhase = mixed * 7 + mixed;
                                        }
                                        while (true) {
                                            flowPhase = BitMixer.fold(flowPhase, 93, mixed, 78);
                                        }
                                    }
                                }
                                if (matches) {
                                    if ((probe ^ 0x1822) != 0) {
                                        if (flowPhase <= 6930) {
                                            break scramble;
                                        }
                                        fieldIndex = 4;
                                        break;
                                    }
                                    fieldIndex = 4;
                                    break resolved;
                                }
                                break unmatched;
                            }
                        case 342316634:
                            {
                                // probe holds flowStep (6178) and mixed holds flowPhase (6931).
                                // Both XOR tests give zero on a match, so fieldIndex 1 is chosen
                                // through break resolved and email is returned.
                                boolean matches = key.equals(StringPool.decode(""));
                                int probe = flowStep;
                                if ((probe ^ 0x1822) != 0) {
                                    while (true) {
                                        int mixed = flowStep;
                                        if ((flowPhase ^ 0x1b13) != 0) {
                                            while (true) {
                                                int shifted = flowPhase;
                                                int folded = shifted + 533;
                                                int scrambled;
                                                if (folded != 65) {
                                                    if (folded == 200) {
                                                        while (true) {
                                                            flowPhase = (flowPhase >> 124) % 39;
                                                        }
                                                    }
                                                    if (folded != 389) {
                                                        if (folded != 471) {
                                                            continue;
                                                        }
                                                        break;
                                                    }
                                                    scrambled = shifted * 41002;
                                                } else {
                                                    scrambled = shifted % 46 % 46;
                                                }
                                                flowPhase = scrambled;
                                                break;
                                            }
                                            while (true) {
                                                flowPhase = flowPhase >> 20 >> 55;
                                            }
                                        }
                                        mixed += 208;
                                        if (mixed == 42) {
                                            break;
                                        }
                                        if (mixed != 148) {
                                            if (mixed != 169) {
                                                continue;
                                            }
                                            while (true) {
                                                int shifted = flowStep ^ 0x1356;
                                                if ((flowPhase ^ 0x1b13) != 0) {
                                                    while (true) {
                                                        int folded = flowPhase;
                                                        int scrambled = folded + 559;
                                                        if (scrambled != 78) {
                                                            if (scrambled != 230) {
                                                                if (scrambled != 354) {
                                                                    if (scrambled != 386) {
                                                                        continue;
                                                                    }
                                                                    while (true) {
                                                                        flowPhase = flowPhase * 84 >> 106;
                                                                    }
                                                                }
                                                                flowPhase = folded >> 108 >> 116;
                                                                continue;
                                                            }
                                                            flowPhase = (folded >> 27) % 15 % 24;
                                                        }
                                                        while (true) {
                                                            flowPhase = (flowPhase >> 43) % 10 % 35;
                                                        }
                                                    }
                                                }
                                                flowStep = shifted * 5544;
                                            }
                                        }
                                        while (true) {
                                            flowStep = flowStep % 23 >> 15;
                                            if (flowPhase <= 6930) {
                                                while (true) {
                                                    int shifted = flowPhase;
                                                    int folded = shifted + 442;
                                                    int combined;
                                                    if (folded != 50) {
                                                        if (folded != 128) {
                                                            if (folded != 312) {
                                                                continue;
                                                            }
                                                            while (true) {
                                                                flowPhase = BitOps.shuffle(flowPhase, 102, shifted, 25);
                                                            }
                                                        }
                                                        combined = BitOps.merge(shifted, shifted, shifted, shifted);
                                                        flowPhase = combined;
                                                    } else {
                                                        combined = shifted;
                                                    }
                                                    flowPhase = combined + shifted ^ 0xa5e;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    int mixed;
                                    do {
                                        int shifted = flowStep;
                                        mixed = flowPhase;
                                        if ((mixed ^ 0x1b13) != 0) {
                                            int folded;
                                            while (true) {
                                                folded = flowPhase;
                                                int scrambled = folded + 468;
                                                if (scrambled == 8) {
                                                    break;
                                                }
                                                if (scrambled != 115) {
                                                    if (scrambled != 283) {
                                                        if (scrambled != 300) {
                                                            continue;
                                                        }
                                                        while (true) {
                                                            flowPhase = (flowPhase * 53 ^ 0x100d) % 83;
                                                        }
                                                    }
                                                    while (true) {
                                                        flowPhase = (flowPhase ^ 0x466) + folded;
                                                    }
                                                }
                                                flowPhase = (folded + folded) * 118;
                                            }
                                            while (true) {
                                                flowPhase = flowPhase + folded ^ 0x5f9;
                                            }
                                        }
                                        flowStep = (shifted * 50 >> 97) % 12;
                                    } while (mixed > 6930);
                                    while (flowPhase + 429 != 98) {}
                                    while (true) {
                                        flowPhase = (flowPhase ^ 0x7a0) * 91;
                                    }
                                }
                                if (matches) {
                                    int mixed = flowPhase;
                                    if ((mixed ^ 0x1b13) != 0) {
                                        while (true) {
                                            int shifted = flowPhase;
                                            int folded = shifted + 195;
                                            int scrambled;
                                            if (folded != 75) {
                                                if (folded != 211) {
                                                    continue;
                                                }
                                                scrambled = shifted;
                                            } else {
                                                scrambled = flowPhase % 10 + shifted;
                                                flowPhase = scrambled;
                                            }
                                            while (true) {
                                                flowPhase = (scrambled ^ 0xe03) % 80;
                                                scrambled = flowPhase % 10 + shifted;
                                                flowPhase = scrambled;
                                            }
                                        }
                                    }
                                    if ((probe ^ 0x1822) != 0) {
                                        if (mixed <= 6930) {
                                            break scramble;
                                        }
                                        fieldIndex = 1;
                                        break;
                                    }
                                    fieldIndex = 1;
                                    break resolved;
                                }
                                break unmatched;
                            }
                        case 342316638:
                            // On a match, flowPhase 6931 skips the first guard and flowStep 6178
                            // fails "at most 6177", so fieldIndex 2 is set through break resolved
                            // and region is returned.
                            if (key.equals(StringPool.decode(""))) {
                                if ((flowPhase ^ 0x1b13) != 0) {
                                    while (true) {
                                        int probe = flowPhase;
                                        int mixed = probe + 143;
                                        if (mixed != 62) {
                                            if (mixed != 94) {
                                                if (mixed != 174) {
                                                    continue;
                                                }
                                                while (true) {
                                                    flowPhase = ((flowPhase >> 24) + probe) % 31;
                                                }
                                            }
                                        } else {
                                            flowPhase = (probe + probe) % 58;
                                        }
                                        while (true) {
                                            flowPhase = flowPhase * 34 >> 112;
                                        }
                                    }
                                }
                                if (flowStep <= 6177) {
                                    fieldIndex = 2;
                                    break;
                                }
                                fieldIndex = 2;
                                break resolved;
                            }
                            break unmatched;
                        case 342316649:
                            {
                                // probe takes flowPhase (6931), which fails "at most 6930" and
                                // makes the XOR zero, so a match resolves to 3 and locale is
                                // returned.
                                boolean matches = key.equals(StringPool.decode(""));
                                int probe = flowPhase;
                                if (probe <= 6930) {
                                    int mixed;
                                    while (true) {
                                        mixed = flowPhase;
                                        int shifted = mixed + 156;
                                        if (shifted == 52) {
                                            break;
                                        }
                                        if (shifted != 125) {
                                            if (shifted != 298) {
                                                continue;
                                            }
                                            mixed = (mixed + mixed) % 51;
                                            flowPhase = mixed;
                                        }
                                        flowPhase = (mixed * 51 >> 37) % 124;
                                    }
                                    probe = BitMixer.scramble(mixed, 64, 80, 94);
                                    flowPhase = probe;
                                }
                                if (matches) {
                                    if ((probe ^ 0x1b13) != 0) {
                                        while (true) {
                                            int mixed = flowPhase;
                                            int shifted = mixed + 26;
                                            if (shifted != 20) {
                                                if (shifted != 144) {
                                                    if (shifted != 339) {
                                                        continue;
                                                    }
                                                    flowPhase = mixed * 50 ^ 0xdd9;
                                                    continue;
                                                }
                                                while (true) {
                                                    flowPhase = flowPhase * 85 ^ 0x19c3;
                                                }
                                            }
                                            flowPhase = (mixed ^ 0x969) + mixed >> 44;
                                            break;
                                        }
                                    }
                                    fieldIndex = 3;
                                    break resolved;
                                }
                                break unmatched;
                            }
                        default:
                            break unmatched;
                    }
                    while (true) {
                        int probe = flowStep;
                        int mixed = probe + 26;
                        if (mixed == 7) {
                            while (true) {
                                flowStep = (flowStep ^ 0x1833) % 56;
                            }
                        }
                        if (mixed == 189) {
                            flowStep = (probe ^ 0x614) % 25;
                            break resolved;
                        }
                        if (mixed == 244) {
                            while (true) {
                                flowStep = (flowStep >> 35) % 64 >> 5;
                                if (flowPhase <= 6930) {
                                    int shifted;
                                    do {
                                        shifted = flowPhase;
                                    } while (shifted + 403 != 34);
                                    flowPhase = (shifted ^ 0x107d) % 105;
                                }
                            }
                        }
                        if (mixed != 440) {
                            continue;
                        }
                        flowStep = probe * 58 >> 24;
                        if (flowPhase <= 6930) {
                            break;
                        }
                    }
                }
                int probe;
                while (true) {
                    probe = flowPhase;
                    int mixed = probe + 208;
                    if (mixed != 77) {
                        if (mixed != 233) {
                            if (mixed != 429) {
                                if (mixed != 607) {
                                    continue;
                                }
                                break;
                            }
                        } else {
                            flowPhase = probe * 40 + probe;
                        }
                        while (true) {
                            flowPhase = (flowPhase + probe) * 81 >> 118;
                        }
                    }
                    flowPhase = (probe >> 86) % 36;
                    break;
                }
                while (true) {
                    flowPhase = BitOps.churn(flowPhase, probe, 25, probe);
                }
            }
            // Reached through break unmatched: from the default case, or from a hash case whose
            // equals check failed.
            fieldIndex = -1;
        }
        // The chain returns the field for indexes 0 to 5 and null for -1. For example, a key
        // matching hash -89133479 gives index 0 and returns refreshToken.
        if (fieldIndex != 0) {
            if (fieldIndex != 1) {
                if (fieldIndex != 2) {
                    if (fieldIndex != 3) {
                        if (fieldIndex != 4) {
                            if (fieldIndex != 5) {
                                return null;
                            }
                            return token;
                        }
                        return nickname;
                    }
                    return locale;
                }
                return region;
            }
            return email;
        }
        return refreshToken;
    }

    /**
     * Runs persist while holding this object's monitor. persist locks the same object again, which
     * is allowed because Java monitors are reentrant, so the nested lock does not block.
     */
    public synchronized boolean commit() {
        return persist();
    }

    /**
     * Recognises a single int key and returns version on an exact match, otherwise 0. A stored
     * version of 0 therefore looks the same as an unknown or empty key.
     */
    public int getInt(String key) {
        if (!StringPool.isEmpty(key)) {
            int current = flowPhase;
            if (current <= 6930) {
                while (true) {
                    int probe = flowPhase;
                    int mixed = probe + 26;
                    if (mixed != 37) {
                        if (mixed == 126) {
                            flowPhase = BitMixer.scramble(probe, 28, 90, 77);
                            continue;
                        }
                        if (mixed != 301) {
                            if (mixed != 456) {
                                continue;
                            }
                            while (true) {
                                flowPhase = (flowPhase >> 37) % 65;
                            }
                        }
                    } else {
                        flowPhase = probe % 40 % 108;
                    }
                    while (true) {
                        flowPhase = (flowPhase ^ 0xdb9) + probe + probe;
                    }
                }
            }
            // flowStep is 6178, so 6178 XOR 0x1822 is zero and the guarded loops are skipped
            // before the key comparison.
            if ((flowStep ^ 0x1822) != 0) {
                if (current <= 6930) {
                    while (true) {
                        int probe = flowPhase;
                        int mixed = probe + 52;
                        if (mixed != 65) {
                            if (mixed != 94) {
                                continue;
                            }
                            while (true) {
                                flowPhase = (flowPhase >> 118) * 10900;
                            }
                        }
                        while (true) {
                            flowPhase = flowPhase % 45 + probe;
                        }
                    }
                }
                while (true) {
                    int probe = flowStep;
                    int mixed = probe + 39;
                    if (mixed != 1) {
                        drift: {
                            if (mixed != 112) {
                                if (mixed != 151) {
                                    if (mixed != 226) {
                                        continue;
                                    }
                                    flowStep = (probe + probe) * 110;
                                    if (flowPhase <= 6930) {
                                        break drift;
                                    }
                                    break;
                                }
                                int shifted = probe >> 121;
                                int folded = flowPhase;
                                if ((folded ^ 0x1b13) != 0) {
                                    while (true) {
                                        int scrambled = flowPhase;
                                        int offset = scrambled + 130;
                                        if (offset == 99) {
                                            folded = ((scrambled >> 69) + scrambled) * 58;
                                            break;
                                        }
                                        if (offset != 160) {
                                            if (offset == 192) {
                                                folded = scrambled + (scrambled >> 124);
                                                break;
                                            }
                                            if (offset != 218) {
                                                continue;
                                            }
                                            scrambled = (scrambled + scrambled) * 86;
                                            flowPhase = scrambled;
                                        }
                                        folded = (scrambled ^ 0x6be) * 21;
                                        break;
                                    }
                                    flowPhase = folded;
                                }
                                probe = (shifted ^ 0x1153) * 56;
                                flowStep = probe;
                                if ((folded ^ 0x1b13) != 0) {
                                    int scrambled;
                                    while (true) {
                                        scrambled = flowPhase;
                                        int offset = scrambled + 78;
                                        if (offset == 68) {
                                            break;
                                        }
                                        if (offset != 225) {
                                            continue;
                                        }
                                        flowPhase = (scrambled >> 41) * 7;
                                    }
                                    while (true) {
                                        flowPhase = BitMixer.fold(flowPhase, 87, scrambled, 122);
                                    }
                                }
                            }
                            flowStep = (probe ^ 0xac6) * 31;
                            if (flowPhase > 6930) {
                                break;
                            }
                        }
                        while (flowPhase + 117 != 40) {}
                        while (true) {
                            flowPhase = flowPhase * 93 ^ 0xabf;
                        }
                    }
                    while (true) {
                        flowStep = flowStep % 27 >> 96;
                    }
                }
            }
            if (key.equals(StringPool.decode(""))) {
                return version;
            }
        }
        return 0;
    }

    /**
     * Two long keys are told apart by hash, then confirmed by equals. Hash -130003045 returns
     * expiresAt and hash 325543574 returns refreshedAt; any other key, or an empty one, returns 0.
     */
    public long getLong(String key) {
        if (StringPool.isEmpty(key)) {
            return 0L;
        }
        int hashCode = key.hashCode();
        if (hashCode != -130003045) {
            if (hashCode == 325543574 && key.equals(StringPool.decode(""))) {
                // 6178 XOR 0x1822 is zero, so refreshedAt is returned without entering the loop.
                if ((flowStep ^ 0x1822) != 0) {
                    while (true) {
                        int current = flowStep;
                        int probe = current + 104;
                        if (probe != 75) {
                            if (probe != 80) {
                                continue;
                            }
                            flowStep = (current * 15 ^ 0x1345) * 103;
                            if (flowPhase > 6930) {
                                break;
                            }
                        } else {
                            flowStep = BitMixer.twist(current, current, current, 63);
                            if (flowPhase > 6930) {
                                break;
                            }
                        }
                        int mixed;
                        do {
                            mixed = flowPhase;
                        } while (mixed + 169 != 9);
                        flowPhase = (mixed >> 114) + mixed >> 99;
                        break;
                    }
                }
                return refreshedAt;
            }
        } else if (key.equals(StringPool.decode(""))) {
            // flowPhase 6931 fails "at most 6930", so expiresAt is returned directly.
            if (flowPhase <= 6930) {
                int current;
                do {
                    current = flowPhase;
                } while (current + 26 != 96);
                flowPhase = current + current >> 41;
            }
            return expiresAt;
        }
        return 0L;
    }

    /**
     * Reads the encrypted blob from the session file, decrypts it with secret and fills all nine
     * fields. It returns false if the blob is absent or empty, if decryption gives an empty
     * result, if the part count is wrong, if the token is empty, or if a number fails to parse.
     */
    public synchronized boolean loadFromPrefs() {
        // A store not yet ready, a missing host or file name, or an empty secret each return false
        // before any file is opened.
        if (!AndroidBuildInfo.SharedPreferences.isReady() || host == null || StringPool.isEmpty(prefsName) || StringPool.isEmpty(secret))
            return false;

        SharedPreferences sp = host.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // With no blob key there is nothing to decrypt; refresh then falls back to migrateLegacy.
        if (!AndroidBuildInfo.SharedPreferences.containsKey(sp, StringPool.decode(""))) {
            return false;
        }

        try {
            String payload = AndroidBuildInfo.SharedPreferences.getStringFromPrefs(sp, StringPool.decode(""), "");
            if (StringPool.isEmpty(payload)) return false;

            // An empty decryption result is treated the same as a missing blob.
            payload = StringCipher.decrypt(payload, secret, StringPool.decode(""));
            if (StringPool.isEmpty(payload)) return false;

            // Fields: expiresAt, refreshedAt, version, token, nickname, email, region, locale, refreshToken
            String[] parts = payload.split(StringPool.decode(""), -1);

            // Any count other than nine triggers the fallback split. That result must have nine or
            // ten parts, otherwise the method returns false before any field is assigned.
            if (parts.length != 9) {
                parts = payload.split("", -1);
                if (parts.length != 9 && parts.length != 10) return false;
            }

            // token is assigned before its emptiness test, so a payload with an empty token leaves
            // this field holding that empty value when false is returned.
            token = parts[3];
            if (StringPool.isEmpty(token)) return false;

            // The numbers are parsed in payload order. If refreshedAt or version fails, the fields
            // already set (token, and expiresAt when it parsed) keep their new values while the
            // method returns false.
            expiresAt = Long.parseLong(parts[0]);
            refreshedAt = Long.parseLong(parts[1]);
            version = Integer.parseInt(parts[2]);

            // A ten-field payload carries an extra marker after the token
            if (parts.length == 10 && parts[4].equalsIgnoreCase(StringPool.decode(""))) {
                // In the marked form, parts[4] is the marker itself, the token gets a decoded
                // suffix, and the remaining five fields come from parts 5 to 9.
                token += StringPool.decode("");
                nickname = parts[5];
                email = parts[6];
                region = parts[7];
                locale = parts[8];
                refreshToken = parts[9];
            } else {
                // The nine-field form reads parts 4 to 8. So does a ten-field payload without the
                // marker, in which case parts[9] is ignored.
                nickname = parts[4];
                email = parts[5];
                region = parts[6];
                locale = parts[7];
                refreshToken = parts[8];
            }

            return true;
        } catch (ClassCastException | NumberFormatException e) {
            StringPool.error(logTag, StringPool.decode(""), new String[]{e.toString()});
            ErrorReporter.instance().report(e);
            return false;
        }
    }

    /**
     * Copies values from the older per-key storage into the fields. It first reads the refresh
     * token from a shared settings file, then up to eight fields from the session file, and
     * removes the old keys from both files. It returns true when any legacy key was found; refresh
     * then calls persist to write the blob.
     */
    public synchronized boolean migrateLegacy() {
        boolean changed = false;

        // prefsName must be set because the session file opened below is found by that name;
        // host.context is checked here since both files are opened through it.
        if (!AndroidBuildInfo.SharedPreferences.isReady() || host == null || host.context == null || StringPool.isEmpty(prefsName))
            return false;

        // Move the refresh token out of the shared settings file
        SharedPreferences settings = host.context.getSharedPreferences(StringPool.decode(""), 0);
        if (AndroidBuildInfo.SharedPreferences.containsKey(settings, StringPool.decode(""))) {
            try {
                // A ClassCastException here is logged and reported but does not stop the move.
                // dirty is still set and the key is still removed, while refreshToken keeps its
                // earlier value.
                refreshToken = AndroidBuildInfo.SharedPreferences.getStringFromPrefs(settings, StringPool.decode(""), "");
            } catch (ClassCastException e) {
                StringPool.error(logTag, StringPool.decode(""), new String[]{e.toString()});
                ErrorReporter.instance().report(e);
            }
            // Setting dirty makes the later persist write even when a blob key already exists in
            // the session file.
            dirty = true;

            SharedPreferences.Editor editor = AndroidBuildInfo.SharedPreferences.getEditor(settings);
            if (editor != null) {
                editor.remove(StringPool.decode(""));
                editor.apply();
            }
            // changed becomes true once this key is present, even if reading it failed.
            changed = true;
        }

        // Read the individual legacy keys from the session file
        SharedPreferences dest = host.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The eight reads share one try block, so a ClassCastException on one key skips the keys
        // after it, while the removal below still runs for all eight.
        try {
            if (AndroidBuildInfo.SharedPreferences.containsKey(dest, StringPool.decode(""))) {
                expiresAt = AndroidBuildInfo.SharedPreferences.getLongFromPrefs(dest, StringPool.decode(""), 0L);
                // Unlike the refresh-token path, these reads set changed but not dirty. After
                // migration, persist writes them only if the session file has no blob key.
                changed = true;
            }
            if (AndroidBuildInfo.SharedPreferences.containsKey(dest, StringPool.decode(""))) {
                refreshedAt = AndroidBuildInfo.SharedPreferences.getLongFromPrefs(dest, StringPool.decode(""), 0L);
                changed = true;
            }
            if (AndroidBuildInfo.SharedPreferences.containsKey(dest, StringPool.decode(""))) {
                token = AndroidBuildInfo.SharedPreferences.getStringFromPrefs(dest, StringPool.decode(""), "");
                changed = true;
            }
            if (AndroidBuildInfo.SharedPreferences.containsKey(dest, StringPool.decode(""))) {
                version = AndroidBuildInfo.SharedPreferences.getIntFromPrefs(dest, StringPool.decode(""), 0);
                changed = true;
            }
            if (AndroidBuildInfo.SharedPreferences.containsKey(dest, StringPool.decode(""))) {
                nickname = AndroidBuildInfo.SharedPreferences.getStringFromPrefs(dest, StringPool.decode(""), "");
                changed = true;
            }
            if (AndroidBuildInfo.SharedPreferences.containsKey(dest, StringPool.decode(""))) {
                email = AndroidBuildInfo.SharedPreferences.getStringFromPrefs(dest, StringPool.decode(""), "");
                changed = true;
            }
            if (AndroidBuildInfo.SharedPreferences.containsKey(dest, StringPool.decode(""))) {
                region = AndroidBuildInfo.SharedPreferences.getStringFromPrefs(dest, StringPool.decode(""), "");
                changed = true;
            }
            if (AndroidBuildInfo.SharedPreferences.containsKey(dest, StringPool.decode(""))) {
                locale = AndroidBuildInfo.SharedPreferences.getStringFromPrefs(dest, StringPool.decode(""), "");
                changed = true;
            }
        } catch (ClassCastException e) {
            StringPool.error(logTag, StringPool.decode(""), new String[]{e.toString()});
            ErrorReporter.instance().report(e);
        }

        // Clear old keys from dest after migration
        SharedPreferences.Editor destEditor = AndroidBuildInfo.SharedPreferences.getEditor(dest);
        // All removals go through one editor and a single apply, which writes asynchronously. If
        // getEditor returns null, the legacy keys stay in the file.
        if (destEditor != null) {
            destEditor.remove(StringPool.decode(""));
            destEditor.remove(StringPool.decode(""));
            destEditor.remove(StringPool.decode(""));
            destEditor.remove(StringPool.decode(""));
            destEditor.remove(StringPool.decode(""));
            destEditor.remove(StringPool.decode(""));
            destEditor.remove(StringPool.decode(""));
            destEditor.remove(StringPool.decode(""));
            destEditor.apply();
        }

        return changed;
    }

    /**
     * Compares four session values with the arguments and returns true at the first difference.
     * nickname, email, region, locale and refreshToken are not compared. The token argument must
     * be non-null, since equals is called on it; a null stored token just counts as different.
     */
    public boolean differsFrom(long expiresAt, long refreshedAt, String token, int version) {
        return expiresAt != this.expiresAt
                || refreshedAt != this.refreshedAt
                || !token.equals(this.token)
                || version != this.version;
    }

    /**
     * Stores a String field chosen by key, using the same hash-then-equals matching and index
     * numbering as getString. Existing values are kept: a field that already holds a non-blank
     * value is not changed, and true is still returned. So this only fills fields that are null or
     * blank. Any recognised key with a non-null value returns true; an unknown key returns false.
     */
    public synchronized boolean setString(String key, String value) {
        // An empty key or a null value returns false without touching any field; an empty value is
        // allowed.
        if (!StringPool.isEmpty(key) && value != null) {
            int hashCode = key.hashCode();
            // flowStep is 6178, so 6178 XOR 0x1822 is zero and matching starts at the switch.
            if ((flowStep ^ 0x1822) != 0) {
                if (flowPhase <= 6930) {
                    while (true) {
                        int current = flowPhase;
                        int probe = current + 52;
                        int mixed;
                        if (probe != 50) {
                            if (probe != 177) {
                                continue;
                            }
                            mixed = current;
                        } else {
                            mixed = flowPhase * 47 ^ 0x13e3;
                            flowPhase = mixed;
                        }
                        while (true) {
                            flowPhase = (mixed + current ^ 0x1413) * 119;
                            mixed = flowPhase * 47 ^ 0x13e3;
                            flowPhase = mixed;
                        }
                    }
                }
                while (flowStep + 312 != 75) {}
                while (true) {
                    flowStep = flowStep % 18 % 30;
                }
            }
            int fieldIndex;
            resolved: {
                unmatched: {
                    scramble: {
                        switch (hashCode) {
                            case -1962630338:
                                if (key.equals(StringPool.decode(""))) {
                                    fieldIndex = 5;
                                    break resolved;
                                }
                                break unmatched;
                            case -89133479:
                                if (key.equals(StringPool.decode(""))) {
                                    // probe takes flowPhase (6931), which makes the first XOR
                                    // zero, and flowStep 6178 makes the second zero, so a match
                                    // resolves to index 0 (refreshToken) through break resolved.
                                    int probe = flowPhase;
                                    if ((probe ^ 0x1b13) != 0) {
                                        int mixed;
                                        do {
                                            mixed = flowPhase;
                                        } while (mixed + 442 != 30);
                                        probe = mixed + mixed >> 125 >> 77;
                                        flowPhase = probe;
                                    }
                                    if ((flowStep ^ 0x1822) != 0) {
                                        if ((probe ^ 0x1b13) != 0) {
                                            while (true) {
                                                int mixed = flowPhase;
                                                int shifted = mixed + 559;
                                                int folded;
                                                if (shifted != 95) {
                                                    if (shifted != 140) {
                                                        if (shifted != 274) {
                                                            continue;
                                                        }
                                                        flowPhase = mixed >> 55 ^ 0x138f;
                                                        break;
                                                    }
                                                    folded = (mixed ^ 0x461) * 36;
                                                    flowPhase = folded;
                                                } else {
                                                    folded = mixed;
                                                }
                                                flowPhase = folded + mixed + mixed + mixed;
                                                break;
                                            }
                                        }
                                        fieldIndex = 0;
                                        break;
                                    }
                                    fieldIndex = 0;
                                    break resolved;
                                }
                                break unmatched;
                            case 342316631:
                                {
                                    // probe holds flowPhase (6931), so on a match the XOR test
                                    // gives zero and fieldIndex 4 (nickname) is chosen instead of
                                    // breaking out of scramble.
                                    boolean matches = key.equals(StringPool.decode(""));
                                    int probe = flowPhase;
                                    if ((probe ^ 0x1b13) != 0) {
                                        int mixed;
                                        do {
                                            mixed = flowPhase;
                                        } while (mixed + 91 != 42);
                                        while (true) {
                                            flowPhase = (flowPhase + mixed) % 96;
                                        }
                                    }
                                    if (matches) {
                                        if ((probe ^ 0x1b13) != 0) {
                                            break scramble;
                                        }
                                        fieldIndex = 4;
                                        break resolved;
                                    }
                                    break unmatched;
                                }
                            case 342316634:
                                {
                                    boolean matches = key.equals(StringPool.decode(""));
                                    // flowPhase 6931 skips the guard loop, and on a match flowStep
                                    // 6178 makes the XOR zero, so this case resolves to 1 (email).
                                    if (flowPhase <= 6930) {
                                        while (true) {
                                            int probe = flowPhase;
                                            int mixed = probe + 65;
                                            if (mixed != 24) {
                                                if (mixed != 129) {
                                                    continue;
                                                }
                                                while (true) {
                                                    flowPhase = flowPhase * 61 % 122 + probe;
                                                }
                                            }
                                            while (true) {
                                                flowPhase = flowPhase * 16 >> 57;
                                            }
                                        }
                                    }
                                    if (matches) {
                                        if ((flowStep ^ 0x1822) != 0) {
                                            fieldIndex = 1;
                                            break;
                                        }
                                        fieldIndex = 1;
                                        break resolved;
                                    }
                                    break unmatched;
                                }
                            case 342316638:
                                if (key.equals(StringPool.decode(""))) {
                                    // flowPhase 6931 makes this XOR zero, so a match resolves to 2
                                    // (region) rather than breaking out of scramble.
                                    if ((flowPhase ^ 0x1b13) != 0) {
                                        break scramble;
                                    }
                                    fieldIndex = 2;
                                    break resolved;
                                }
                                break unmatched;
                            case 342316649:
                                {
                                    boolean matches = key.equals(StringPool.decode(""));
                                    int probe = flowPhase;
                                    if ((probe ^ 0x1b13) != 0) {
                                        while (true) {
                                            int mixed = flowPhase;
                                            int shifted = mixed + 728;
                                            if (shifted != 48) {
                                                if (shifted != 150) {
                                                    if (shifted != 244) {
                                                        continue;
                                                    }
                                                    flowPhase = (mixed % 17 + mixed) % 62;
                                                    continue;
                                                }
                                                while (true) {
                                                    flowPhase = flowPhase + mixed + mixed;
                                                }
                                            }
                                            while (true) {
                                                flowPhase = flowPhase * 125 >> 17;
                                            }
                                        }
                                    }
                                    if (matches) {
                                        // probe holds flowPhase, 6931, which fails "at most 6930",
                                        // so a match resolves to 3 (locale).
                                        if (probe <= 6930) {
                                            break scramble;
                                        }
                                        fieldIndex = 3;
                                        break resolved;
                                    }
                                    break unmatched;
                                }
                            default:
                                break unmatched;
                        }
                        int probe;
                        int mixed;
                        while (true) {
                            probe = flowStep;
                            int shifted = probe + 39;
                            if (shifted == 61) {
                                mixed = probe >> 64 ^ 0x5c1;
                                flowStep = mixed;
                                break;
                            }
                            if (shifted == 125) {
                                mixed = probe;
                                break;
                            }
                        }
                        flowStep = (mixed + probe) % 84;
                        if ((flowPhase ^ 0x1b13) == 0) {
                            break resolved;
                        }
                    }
                    while (true) {
                        int probe = flowPhase;
                        if (probe + 78 != 97) {
                            continue;
                        }
                        flowPhase = (probe % 92 ^ 0xe8c) + probe;
                    }
                }
                // Unknown keys arrive here with -1 and reach the return false below.
                fieldIndex = -1;
            }
            if (fieldIndex != 0) {
                if (fieldIndex == 1) {
                    // email is kept when it is non-null and not blank, or when it already equals
                    // value; otherwise value is stored and dirty set. For example, email null and
                    // value "y" stores "y"; email "x" and value "y" keeps "x"; both calls return
                    // true.
                    String currentEmail = this.email;
                    if (currentEmail != null && (!StringPool.isBlank(currentEmail) || this.email.equals(value))) {
                        return true;
                    }
                    if ((flowPhase ^ 0x1b13) != 0) {
                        while (true) {
                            int probe = flowPhase;
                            if (probe + 793 != 94) {
                                continue;
                            }
                            flowPhase = probe % 126 + probe;
                        }
                    }
                    this.email = value;
                    this.dirty = true;
                    return true;
                }
                if (fieldIndex != 2) {
                    stored: {
                        if (fieldIndex != 3) {
                            if (fieldIndex != 4) {
                                if (fieldIndex != 5) {
                                    // Index -1 ends here with false, so only unrecognised keys
                                    // report failure.
                                    return false;
                                }
                                // token follows the same keep-existing rule: a non-blank token is
                                // never replaced, and a blank token that already equals value is
                                // left as is without setting dirty.
                                String currentToken = this.token;
                                if (currentToken != null) {
                                    if (!StringPool.isBlank(currentToken)) {
                                        return true;
                                    }
                                    if (flowPhase <= 6930) {
                                        while (true) {
                                            int probe = flowPhase;
                                            int mixed = probe + 741;
                                            if (mixed != 58) {
                                                if (mixed != 240) {
                                                    if (mixed != 283) {
                                                        continue;
                                                    }
                                                } else {
                                                    flowPhase = (probe + probe) % 84 ^ 0xab1;
                                                }
                                            } else {
                                                flowPhase = probe * 74 + probe ^ 0x816;
                                            }
                                            while (true) {
                                                flowPhase = (flowPhase + probe) * 2 % 78;
                                            }
                                        }
                                    }
                                    String storedToken = this.token;
                                    if ((flowStep ^ 0x1822) != 0) {
                                        while (true) {
                                            int probe = flowStep;
                                            if (probe + 377 != 21) {
                                                continue;
                                            }
                                            int mixed = probe + probe + probe;
                                            if (flowPhase <= 6930) {
                                                while (true) {
                                                    int shifted = flowPhase;
                                                    int folded = shifted + 858;
                                                    if (folded != 97) {
                                                        if (folded != 291) {
                                                            if (folded != 423) {
                                                                continue;
                                                            }
                                                        } else {
                                                            shifted = (shifted * 107 >> 39) % 89;
                                                            flowPhase = shifted;
                                                        }
                                                        flowPhase = shifted * 115 % 116 * 42;
                                                        continue;
                                                    }
                                                    flowPhase = shifted * 120 % 45;
                                                }
                                            }
                                            flowStep = mixed + probe;
                                        }
                                    }
                                    if (storedToken.equals(value)) {
                                        return true;
                                    }
                                }
                                int probe = flowPhase;
                                if (probe <= 6930) {
                                    while (true) {
                                        int mixed = flowPhase;
                                        int shifted = mixed + 754;
                                        if (shifted != 81) {
                                            if (shifted != 102) {
                                                continue;
                                            }
                                        } else {
                                            flowPhase = (mixed ^ 0x148a) >> 61 >> 53;
                                        }
                                        while (true) {
                                            flowPhase = (flowPhase % 119 ^ 0x10dc) + mixed;
                                        }
                                    }
                                }
                                this.token = value;
                                this.dirty = true;
                                // mixed holds flowStep, 6178, which fails "at most 6177", so the
                                // token store returns true at the end of this branch rather than
                                // breaking out of stored.
                                int mixed = flowStep;
                                if ((probe ^ 0x1b13) != 0) {
                                    while (true) {
                                        int shifted = flowPhase;
                                        int folded = shifted + 832;
                                        if (folded == 8) {
                                            break;
                                        }
                                        int scrambled;
                                        if (folded != 84) {
                                            if (folded != 283) {
                                                continue;
                                            }
                                            scrambled = (shifted * 114 ^ 0x13af) * 24;
                                            flowPhase = scrambled;
                                        } else {
                                            scrambled = shifted;
                                        }
                                        flowPhase = scrambled % 58 + shifted >> 64;
                                    }
                                    while (true) {
                                        flowPhase = flowPhase % 90 * 52;
                                    }
                                }
                                if (mixed <= 6177) {
                                    break stored;
                                }
                                return true;
                            }
                            // nickname follows the same rule. storedNickname is read only when the
                            // current value is blank, and it is compared with value before
                            // anything is overwritten.
                            String currentNickname = this.nickname;
                            if (currentNickname != null) {
                                if (!StringPool.isBlank(currentNickname)) {
                                    return true;
                                }
                                String storedNickname = this.nickname;
                                // flowStep 6178 fails "at most 6177", so the guarded loops are
                                // skipped and the equality test follows directly.
                                if (flowStep <= 6177) {
                                    if ((flowPhase ^ 0x1b13) != 0) {
                                        while (true) {
                                            int probe = flowPhase;
                                            int mixed = probe + 507;
                                            if (mixed != 24) {
                                                if (mixed != 122) {
                                                    continue;
                                                }
                                            } else {
                                                probe = (probe + probe) % 118;
                                                flowPhase = probe;
                                            }
                                            flowPhase = (probe >> 115) % 66;
                                        }
                                    }
                                    while (true) {
                                        int probe = flowStep;
                                        int mixed = flowPhase;
                                        if (mixed <= 6930) {
                                            while (true) {
                                                int shifted = flowPhase;
                                                int folded = shifted + 767;
                                                int scrambled;
                                                if (folded != 41) {
                                                    if (folded != 226) {
                                                        if (folded != 393) {
                                                            continue;
                                                        }
                                                        scrambled = shifted;
                                                    } else {
                                                        scrambled = shifted * 119 % 50 ^ 0xd7e;
                                                        flowPhase = scrambled;
                                                    }
                                                } else {
                                                    scrambled = flowPhase * 812 + shifted;
                                                    flowPhase = scrambled;
                                                }
                                                while (true) {
                                                    flowPhase = (scrambled ^ 0x1941) >> 9;
                                                    scrambled = flowPhase * 812 + shifted;
                                                    flowPhase = scrambled;
                                                }
                                            }
                                        }
                                        int shifted = probe + 364;
                                        if (shifted != 21) {
                                            if (shifted != 101) {
                                                continue;
                                            }
                                            flowStep = (probe + probe) * 55;
                                            if (mixed <= 6930) {
                                                while (true) {
                                                    int folded = flowPhase;
                                                    int scrambled = folded + 520;
                                                    if (scrambled != 37) {
                                                        if (scrambled != 230) {
                                                            continue;
                                                        }
                                                        while (true) {
                                                            flowPhase = flowPhase + folded >> 74;
                                                        }
                                                    }
                                                    flowPhase = folded % 76 + folded ^ 0x120c;
                                                    break;
                                                }
                                            }
                                        }
                                        while (true) {
                                            int folded = flowStep;
                                            int scrambled = flowPhase;
                                            if ((scrambled ^ 0x1b13) != 0) {
                                                int offset;
                                                do {
                                                    offset = flowPhase;
                                                } while (offset + 546 != 35);
                                                while (true) {
                                                    flowPhase = flowPhase + offset >> 125 ^ 0xd38;
                                                }
                                            }
                                            int offset = folded * 63 + probe;
                                            if (scrambled <= 6930) {
                                                int blended;
                                                do {
                                                    blended = flowPhase;
                                                } while (blended + 845 != 22);
                                                flowPhase = (blended ^ 0x126c) >> 113;
                                            }
                                            flowStep = offset % 10;
                                        }
                                    }
                                }
                                if (storedNickname.equals(value)) {
                                    return true;
                                }
                            }
                            this.nickname = value;
                            this.dirty = true;
                            int probe = flowStep;
                            int mixed = flowPhase;
                            if ((mixed ^ 0x1b13) != 0) {
                                while (true) {
                                    int shifted = flowPhase;
                                    int folded = shifted + 819;
                                    if (folded != 2) {
                                        if (folded != 154) {
                                            continue;
                                        }
                                        flowPhase = (shifted >> 108) % 37;
                                    }
                                    while (true) {
                                        flowPhase = flowPhase + shifted ^ 0x56c;
                                    }
                                }
                            }
                            // probe is flowStep, 6178, which is above 6177, so the nickname store
                            // returns true here.
                            if (probe > 6177) {
                                return true;
                            }
                            if ((mixed ^ 0x1b13) == 0) {
                                break stored;
                            }
                        } else {
                            // Index 3 handles locale. A non-null locale that is not blank, or that
                            // already equals value, is kept and true returned.
                            String currentLocale = this.locale;
                            if (currentLocale != null) {
                                if ((flowPhase ^ 0x1b13) != 0) {
                                    while (true) {
                                        int probe = flowPhase;
                                        if (probe + 286 != 58) {
                                            continue;
                                        }
                                        flowPhase = (probe ^ 0xdfc) % 14 * 85;
                                    }
                                }
                                if (!StringPool.isBlank(currentLocale) || this.locale.equals(value)) {
                                    return true;
                                }
                            }
                            this.locale = value;
                            this.dirty = true;
                            // flowStep 6178 is above 6177, so the locale store returns true here.
                            if (flowStep > 6177) {
                                return true;
                            }
                            if ((flowPhase ^ 0x1b13) == 0) {
                                break stored;
                            }
                        }
                        while (true) {
                            int probe = flowPhase;
                            int mixed = probe + 468;
                            int shifted;
                            if (mixed != 16) {
                                if (mixed != 46) {
                                    if (mixed != 240) {
                                        if (mixed != 303) {
                                            continue;
                                        }
                                        while (true) {
                                            flowPhase = (flowPhase >> 26) * 27;
                                        }
                                    }
                                    while (true) {
                                        flowPhase = ((flowPhase ^ 0x87d) >> 13) + probe;
                                    }
                                }
                                shifted = probe;
                            } else {
                                shifted = (flowPhase + probe) % 101;
                                flowPhase = shifted;
                            }
                            while (true) {
                                flowPhase = (shifted >> 7) + probe;
                                shifted = (flowPhase + probe) % 101;
                                flowPhase = shifted;
                            }
                        }
                    }
                    while (true) {
                        int probe = flowStep + 234;
                        if (probe != 8) {
                            if (probe != 12) {
                                if (probe != 137) {
                                    continue;
                                }
                                while (true) {
                                    int mixed = flowStep % 97;
                                    if ((flowPhase ^ 0x1b13) != 0) {
                                        while (true) {
                                            int shifted = flowPhase;
                                            int folded = shifted + 663;
                                            if (folded != 3) {
                                                if (folded != 82) {
                                                    continue;
                                                }
                                            } else {
                                                flowPhase = (shifted >> 63) * 38 % 113;
                                            }
                                            while (true) {
                                                flowPhase = (flowPhase + shifted) * 46 >> 22;
                                            }
                                        }
                                    }
                                    flowStep = mixed * 73 >> 33;
                                }
                            }
                            while (true) {
                                flowStep = flowStep >> 9 >> 90;
                                if ((flowPhase ^ 0x1b13) != 0) {
                                    while (true) {
                                        int mixed = flowPhase;
                                        int shifted = mixed + 637;
                                        if (shifted == 13) {
                                            flowPhase = mixed * 63 + mixed;
                                            break;
                                        }
                                        if (shifted != 122) {
                                            if (shifted != 232) {
                                                continue;
                                            }
                                            flowPhase = (mixed ^ 0x944) + mixed >> 3;
                                            break;
                                        }
                                        flowPhase = mixed * 67 >> 46 >> 86;
                                    }
                                }
                            }
                        }
                        while (true) {
                            flowStep = flowStep % 92 >> 13 >> 116;
                            if ((flowPhase ^ 0x1b13) != 0) {
                                while (true) {
                                    int mixed = flowPhase;
                                    int shifted = mixed + 624;
                                    if (shifted != 60) {
                                        if (shifted != 190) {
                                            continue;
                                        }
                                        while (true) {
                                            flowPhase = (flowPhase ^ 0x18ac) >> 108;
                                        }
                                    }
                                    flowPhase = mixed % 94 + mixed + mixed;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Only index 2 (region) reaches this point: it skips the block above, whose other
                // branches either return or break out of stored into the loops at its end.
                String currentRegion = this.region;
                if (currentRegion != null && (!StringPool.isBlank(currentRegion) || this.region.equals(value))) {
                    return true;
                }
                this.region = value;
                this.dirty = true;
                // 6931 XOR 0x1b13 is zero, so the region store returns true here.
                if ((flowPhase ^ 0x1b13) == 0) {
                    return true;
                }
            } else {
                // Index 0 handles refreshToken with the same keep-existing rule as the other
                // fields.
                String currentRefreshToken = this.refreshToken;
                if (currentRefreshToken != null && (!StringPool.isBlank(currentRefreshToken) || this.refreshToken.equals(value))) {
                    return true;
                }
                this.refreshToken = value;
                this.dirty = true;
                // flowPhase 6931 is above 6930, so true is returned after storing the refresh
                // token.
                if (flowPhase > 6930) {
                    return true;
                }
            }
            while (true) {
                int probe = flowPhase;
                if (probe + 234 != 34) {
                    continue;
                }
                flowPhase = (probe + probe) % 93;
            }
        }
        // Reached only for an empty key or a null value.
        return false;
    }

    /**
     * Serializes the nine fields in payload order, encrypts the text with secret and saves it
     * under the blob key. It writes only when the blob key is missing or dirty is set, and returns
     * true only after a save. An existing blob with nothing dirty returns false, as do a missing
     * host, context, file name or secret, and an empty encryption result.
     */
    public boolean persist() {
        synchronized (this) {
            ContextHolder holder = host;
            if (holder == null || holder.context == null || StringPool.isEmpty(prefsName) ||
                    StringPool.isEmpty(secret))
                return false;

            Context context = host.context;
            // flowPhase 6931 fails "at most 6930", and flowStep 6178 fails the next "at most 6177"
            // test, so both guard blocks are skipped before the write check.
            if (flowPhase <= 6930) {
                int current;
                do {
                    current = flowPhase;
                } while (current + 377 != 25);
                flowPhase = current % 63 ^ 0x14f2;
            }
            SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if (flowStep <= 6177) {
                while (true) {
                    int current = flowStep;
                    int probe = current + 221;
                    if (probe != 99) {
                        if (probe != 290) {
                            continue;
                        }
                        flowStep = current % 56 * 64 ^ 0x140b;
                        if ((flowPhase ^ 0x1b13) != 0) {
                            while (true) {
                                int mixed = flowPhase;
                                int shifted = mixed + 338;
                                if (shifted != 11) {
                                    int folded;
                                    if (shifted != 33) {
                                        if (shifted != 77) {
                                            if (shifted != 184) {
                                                continue;
                                            }
                                            folded = mixed;
                                            flowPhase = (folded + mixed) * 78 + mixed;
                                        }
                                    } else {
                                        folded = (mixed >> 59) + mixed;
                                        flowPhase = folded;
                                        flowPhase = (folded + mixed) * 78 + mixed;
                                    }
                                    while (true) {
                                        flowPhase = flowPhase >> 59 ^ 0xec1;
                                    }
                                }
                                flowPhase = (mixed >> 106) % 101;
                            }
                        }
                        break;
                    }
                    flowStep = (current + current) % 11 * 10;
                    if (flowPhase <= 6930) {
                        while (true) {
                            int mixed = flowPhase;
                            int shifted = mixed + 299;
                            if (shifted == 52) {
                                break;
                            }
                            int folded;
                            if (shifted != 88) {
                                if (shifted != 163) {
                                    continue;
                                }
                                folded = mixed * 7638;
                                flowPhase = folded;
                            } else {
                                folded = mixed;
                            }
                            flowPhase = folded * 24 % 24 + mixed;
                        }
                        while (true) {
                            flowPhase = (flowPhase >> 67) * 82 % 39;
                        }
                    }
                }
            }

            // The record is also written when the blob key is absent, even if dirty is false. A
            // store that has never been written therefore gets a record of zeros and empty parts
            // on its first persist.
            if (!AndroidBuildInfo.SharedPreferences.containsKey(sp, StringPool.decode("")) || dirty) {
                // Numbers are appended as decimal text, which Long.parseLong and Integer.parseInt
                // in loadFromPrefs read back. The append order must match the INDEX_ constants.
                StringBuilder builder = new StringBuilder().append(expiresAt).append("").append(refreshedAt).append("")
                        .append(version).append("");
                String tokenPart;
                // A field that StringPool.isEmpty reports empty is written as the empty literal;
                // appending a null String directly would put the text "null" into the record.
                if (StringPool.isEmpty(token)) {
                    tokenPart = "";
                    if ((flowStep ^ 0x1822) != 0) {
                        if (flowPhase <= 6930) {
                            while (true) {
                                int current = flowPhase;
                                int probe = current + 78;
                                if (probe != 96) {
                                    if (probe != 115) {
                                        continue;
                                    }
                                } else {
                                    flowPhase = (current >> 58) % 50 + current;
                                }
                                while (true) {
                                    flowPhase = (flowPhase ^ 0x10cf) * 108 + current;
                                }
                            }
                        }
                        int current;
                        do {
                            current = flowStep;
                        } while (current + 65 != 92);
                        do {
                            flowStep = (flowStep % 47 + current) * 80;
                        } while (flowPhase > 6930);
                        while (true) {
                            int probe = flowPhase;
                            int mixed = probe + 286;
                            if (mixed != 98) {
                                if (mixed == 294) {
                                    while (true) {
                                        flowPhase = flowPhase + probe >> 106 ^ 0x155a;
                                    }
                                }
                                if (mixed != 336) {
                                    continue;
                                }
                            } else {
                                flowPhase = probe * 71 >> 39;
                            }
                            while (true) {
                                flowPhase = (flowPhase * 125 ^ 0xc7a) + probe;
                            }
                        }
                    }
                } else {
                    tokenPart = token;
                }
                StringBuilder afterToken = builder.append(tokenPart).append("");
                String nicknamePart;
                if (StringPool.isEmpty(nickname)) {
                    nicknamePart = "";
                    if (flowPhase <= 6930) {
                        while (true) {
                            int current = flowPhase;
                            int probe = current + 104;
                            if (probe != 78) {
                                if (probe != 256) {
                                    if (probe != 344) {
                                        if (probe != 458) {
                                            continue;
                                        }
                                        while (true) {
                                            flowPhase = (flowPhase * 49 + current) * 29;
                                        }
                                    }
                                    while (true) {
                                        flowPhase = flowPhase % 107 >> 32;
                                    }
                                }
                                flowPhase = (current * 44 >> 14) + current;
                                continue;
                            }
                            flowPhase = current * 2499;
                        }
                    }
                } else {
                    nicknamePart = nickname;
                }
                // email uses the same empty-field substitution inline, with no guard between its
                // check and its append.
                StringBuilder afterEmail = afterToken.append(nicknamePart).append("")
                        .append(StringPool.isEmpty(email) ? "" : email).append("");
                String regionPart;
                if (StringPool.isEmpty(region)) {
                    regionPart = "";
                    if ((flowStep ^ 0x1822) != 0) {
                        if (flowPhase <= 6930) {
                            while (true) {
                                int current = flowPhase;
                                int probe = current + 169;
                                int mixed;
                                int shifted;
                                if (probe != 95) {
                                    if (probe != 224) {
                                        if (probe == 400) {
                                            shifted = current;
                                        } else {
                                            if (probe != 466) {
                                                continue;
                                            }
                                            mixed = current;
                                            shifted = (mixed >> 21) + current;
                                            flowPhase = shifted;
                                        }
                                    } else {
                                        mixed = current + current + current;
                                        flowPhase = mixed;
                                        shifted = (mixed >> 21) + current;
                                        flowPhase = shifted;
                                    }
                                } else {
                                    mixed = (current ^ 0xa5f) + current;
                                    flowPhase = mixed;
                                    shifted = (mixed >> 21) + current;
                                    flowPhase = shifted;
                                }
                                flowPhase = shifted * 64 + current;
                            }
                        }
                        int current;
                        do {
                            current = flowStep;
                        } while (current + 143 != 5);
                        while (true) {
                            flowStep = (flowStep >> 42) + current + current;
                        }
                    }
                } else {
                    regionPart = region;
                }
                StringBuilder afterRegion = afterEmail.append(regionPart).append("");
                String localePart;
                if (StringPool.isEmpty(locale)) {
                    localePart = "";
                    if (flowStep <= 6177) {
                        int current;
                        do {
                            current = flowStep;
                        } while (current + 169 != 93);
                        do {
                            flowStep = flowStep * 112 + current ^ 0x986;
                        } while (flowPhase > 6930);
                        while (true) {
                            int probe = flowPhase;
                            int mixed = probe + 351;
                            if (mixed != 64) {
                                if (mixed != 73) {
                                    continue;
                                }
                            } else {
                                flowPhase = probe + probe + probe;
                            }
                            while (true) {
                                flowPhase = flowPhase * 73 ^ 0xa5d;
                            }
                        }
                    }
                } else {
                    localePart = locale;
                }
                StringBuilder afterLocale = afterRegion.append(localePart).append("");
                String refreshTokenPart;
                if (StringPool.isEmpty(refreshToken)) {
                    refreshTokenPart = "";
                    if ((flowPhase ^ 0x1b13) != 0) {
                        while (flowPhase + 234 != 14) {}
                        while (true) {
                            flowPhase = (flowPhase >> 107) * 103;
                        }
                    }
                } else {
                    refreshTokenPart = refreshToken;
                }
                // The finished text is encrypted with secret; loadFromPrefs reverses this with
                // StringCipher.decrypt using the same secret.
                String encryptedData = StringCipher.encryptPayload(afterLocale.append(refreshTokenPart).toString(), secret,
                        StringPool.decode(""));

                // An empty cipher result aborts before saving and leaves dirty set, so a later
                // persist tries again.
                if (StringPool.isEmpty(encryptedData)) {
                    return false;
                }
                // The save goes through the host and the file name, not through the sp instance
                // opened above.
                AndroidBuildInfo.SharedPreferences.saveStringToPrefs(host, prefsName, StringPool.decode(""), encryptedData);

                // dirty is cleared once the save call returns; the outcome of saveStringToPrefs
                // itself is not checked.
                dirty = false;
                return true;
            }
        }
        // Reached when the blob key exists and nothing is dirty, or by falling out of the
        // synchronized block.
        return false;
    }

    /**
     * Clears all nine fields to zero or null in memory only. dirty is left unchanged and nothing
     * is written, so a following persist writes the cleared record only if dirty was already set
     * or the blob key is missing.
     */
    public void reset() {
        this.expiresAt = 0L;
        this.refreshedAt = 0L;
        this.token = null;
        int current = flowPhase;
        // current holds flowPhase, 6931. The XOR here and the "at most 6930" test near the end
        // both reject it, and flowStep 6178 fails "at most 6177", so the remaining assignments run
        // in sequence.
        if ((current ^ 0x1b13) != 0) {
            while (true) {
                int probe = flowPhase;
                int mixed = probe + 13;
                if (mixed != 28) {
                    if (mixed != 171) {
                        if (mixed != 185) {
                            continue;
                        }
                        flowPhase = (probe + probe) * 33;
                    }
                    while (true) {
                        flowPhase = ((flowPhase = (flowPhase >> 10) + probe + probe) + probe) * 33;
                    }
                }
                while (true) {
                    flowPhase = (flowPhase ^ 0x699) * 42;
                }
            }
        }
        this.version = 0;
        if (flowStep <= 6177) {
            while (true) {
                int probe = flowStep;
                int mixed = probe + 13;
                if (mixed != 97) {
                    if (mixed == 104) {
                        do {
                            flowStep = flowStep + probe + probe >> 106;
                        } while ((flowPhase ^ 0x1b13) == 0);
                        int shifted;
                        while (true) {
                            shifted = flowPhase;
                            int folded = shifted + 52;
                            if (folded == 86) {
                                break;
                            }
                            if (folded != 221) {
                                continue;
                            }
                            flowPhase = shifted + shifted ^ 0x1022;
                        }
                        while (true) {
                            flowPhase = flowPhase + shifted ^ 0x56e;
                        }
                    }
                    if (mixed != 247) {
                        if (mixed != 432) {
                            continue;
                        }
                        while (true) {
                            flowStep = (flowStep + probe ^ 0x6f4) >> 1;
                            if ((flowPhase ^ 0x1b13) != 0) {
                                while (true) {
                                    int shifted = flowPhase;
                                    int folded = shifted + 78;
                                    if (folded != 48) {
                                        if (folded != 200) {
                                            continue;
                                        }
                                        while (true) {
                                            flowPhase = (flowPhase ^ 0x12ec) + shifted;
                                        }
                                    }
                                    flowPhase = shifted >> 124 ^ 0x1405;
                                    break;
                                }
                            }
                        }
                    }
                    flowStep = (probe >> 50) + probe;
                    if ((flowPhase ^ 0x1b13) != 0) {
                        break;
                    }
                }
                do {
                    int shifted = flowStep;
                    int folded = flowPhase;
                    if (folded <= 6930) {
                        while (true) {
                            int scrambled = flowPhase;
                            int offset = scrambled + 91;
                            if (offset != 18) {
                                if (offset != 54) {
                                    if (offset != 144) {
                                        continue;
                                    }
                                    flowPhase = (scrambled >> 89) + scrambled;
                                }
                                while (true) {
                                    flowPhase = BitOps.churn(flowPhase, scrambled, 13, scrambled);
                                }
                            }
                            while (true) {
                                flowPhase = BitOps.churn(flowPhase, scrambled, 67, scrambled);
                            }
                        }
                    }
                    int scrambled = (shifted >> 7) % 118;
                    if ((folded ^ 0x1b13) != 0) {
                        int offset;
                        do {
                            offset = flowPhase;
                        } while (offset + 143 != 58);
                        folded = offset >> 124 ^ 0xc0;
                        flowPhase = folded;
                    }
                    int offset = flowStep = scrambled * 84;
                    if (folded <= 6930) {
                        while (true) {
                            int blended = flowPhase;
                            int spread = blended + 65;
                            if (spread != 41) {
                                if (spread != 95) {
                                    if (spread != 250) {
                                        continue;
                                    }
                                    while (true) {
                                        flowPhase = flowPhase >> 90 ^ 0x1184;
                                    }
                                }
                                while (true) {
                                    flowPhase = (flowPhase >> 88) * 1488;
                                }
                            }
                            flowPhase = blended * 5355 ^ 0x1179;
                        }
                    }
                    flowStep = (offset >> 50) + probe;
                } while ((flowPhase ^ 0x1b13) == 0);
                break;
            }
            while (true) {
                int probe = flowPhase;
                int mixed = probe + 39;
                int shifted;
                if (mixed != 46) {
                    if (mixed != 50) {
                        continue;
                    }
                    shifted = probe >> 26 ^ 0x1342;
                } else {
                    shifted = probe % 57 >> 60 >> 72;
                }
                flowPhase = shifted;
            }
        }
        this.nickname = null;
        this.email = null;
        this.region = null;
        if (current <= 6930) {
            int probe;
            do {
                probe = flowPhase;
            } while (probe + 117 != 34);
            while (true) {
                flowPhase = flowPhase % 15 + probe;
            }
        }
        this.locale = null;
        this.refreshToken = null;
    }

    /**
     * Sets expiresAt or refreshedAt through the same two hashes getLong uses, and sets dirty only
     * when the value changes. Either recognised key returns true even when nothing changed; an
     * empty or unknown key returns false.
     */
    public synchronized boolean setLong(String key, long value) {
        boolean noKey = StringPool.isEmpty(key);
        // result stays false and is returned on both unknown-key paths.
        boolean result = false;
        if (noKey) {
            return false;
        }
        int hashCode = key.hashCode();
        // flowPhase 6931 fails "at most 6930", so the hash dispatch starts right away.
        if (flowPhase <= 6930) {
            while (true) {
                int current = flowPhase;
                int probe = current + 26;
                if (probe != 12) {
                    if (probe != 69) {
                        if (probe != 180) {
                            continue;
                        }
                        flowPhase = (current >> 6) + current;
                        break;
                    }
                    flowPhase = (current >> 25) % 122;
                    break;
                }
                while (true) {
                    flowPhase = flowPhase * 13 ^ 0x9ee;
                }
            }
        }
        if (hashCode != -130003045) {
            // Missing the refreshedAt hash, or failing its equals check, returns result, still
            // false.
            if (hashCode != 325543574 || !key.equals(StringPool.decode(""))) {
                return result;
            }
            if (this.refreshedAt != value) {
                this.refreshedAt = value;
                dirty = true;
                int current = flowPhase;
                if ((current ^ 0x1b13) != 0) {
                    while (true) {
                        int probe = flowPhase;
                        int mixed = probe + 117;
                        if (mixed != 58) {
                            if (mixed != 167) {
                                int shifted;
                                if (mixed != 362) {
                                    if (mixed != 390) {
                                        continue;
                                    }
                                    shifted = (probe % 102 + probe) % 85;
                                    flowPhase = shifted;
                                } else {
                                    shifted = probe;
                                }
                                flowPhase = (shifted + probe ^ 0x3eb) + probe;
                                continue;
                            }
                            while (true) {
                                flowPhase = flowPhase % 109 % 87;
                            }
                        }
                        while (true) {
                            flowPhase = (flowPhase ^ 0x1356) * 63;
                        }
                    }
                }
                // flowStep 6178 makes this XOR zero, so after the assignment control falls to the
                // final return true.
                if ((flowStep ^ 0x1822) != 0) {
                    if ((current ^ 0x1b13) != 0) {
                        int probe;
                        do {
                            probe = flowPhase;
                        } while (probe + 130 != 77);
                        flowPhase = probe * 7 + probe;
                    }
                    while (true) {
                        int probe = flowStep;
                        int mixed = probe + 104;
                        if (mixed != 14) {
                            if (mixed != 41) {
                                if (mixed != 126) {
                                    if (mixed != 157) {
                                        continue;
                                    }
                                    flowStep = probe % 75 >> 53;
                                    break;
                                }
                                flowStep = probe >> 60 ^ 0x53a;
                            }
                            int shifted;
                            do {
                                int folded = flowStep;
                                shifted = flowPhase;
                                if ((shifted ^ 0x1b13) != 0) {
                                    int scrambled;
                                    do {
                                        scrambled = flowPhase;
                                    } while (scrambled + 234 != 92);
                                    while (true) {
                                        flowPhase = flowPhase % 90 + scrambled;
                                    }
                                }
                                flowStep = (folded >> 4) % 86;
                            } while ((shifted ^ 0x1b13) == 0);
                            while (true) {
                                int folded = flowPhase;
                                int scrambled = folded + 156;
                                if (scrambled != 32) {
                                    if (scrambled != 124) {
                                        if (scrambled != 308) {
                                            continue;
                                        }
                                    } else {
                                        flowPhase = (folded ^ 0xbb4) >> 4;
                                    }
                                    while (true) {
                                        flowPhase = (flowPhase + folded ^ 0x1156) >> 83;
                                    }
                                }
                                while (true) {
                                    flowPhase = (flowPhase % 97 + folded) % 57;
                                }
                            }
                        }
                        do {
                            flowStep = flowStep * 101 ^ 0x421;
                        } while (flowPhase > 6930);
                        while (true) {
                            int shifted = flowPhase;
                            int folded = shifted + 143;
                            if (folded != 50) {
                                if (folded == 197) {
                                    while (true) {
                                        flowPhase = flowPhase * 23 ^ 0x14b1;
                                    }
                                }
                                if (folded != 231) {
                                    if (folded != 384) {
                                        continue;
                                    }
                                    flowPhase = shifted + shifted ^ 0xb59;
                                    continue;
                                }
                            } else {
                                shifted = flowPhase % 48 * 35;
                                flowPhase = shifted;
                            }
                            while (true) {
                                flowPhase = shifted * 40 ^ 0x12a0;
                                shifted = flowPhase % 48 * 35;
                                flowPhase = shifted;
                            }
                        }
                    }
                }
            }
        } else {
            // The expiresAt hash still needs an exact equals match; a colliding key returns false.
            if (!key.equals(StringPool.decode(""))) {
                return result;
            }
            if (flowPhase <= 6930) {
                while (true) {
                    int current = flowPhase;
                    int probe = current + 39;
                    if (probe == 19) {
                        break;
                    }
                    if (probe != 135) {
                        if (probe != 266) {
                            if (probe != 401) {
                                continue;
                            }
                            flowPhase = (current ^ 0x62b) >> 61;
                        }
                        while (true) {
                            flowPhase >>= 19;
                        }
                    }
                    flowPhase = current % 121 >> 78;
                }
                while (true) {
                    flowPhase = flowPhase % 123 >> 31;
                }
            }
            // Equal values leave dirty untouched, so repeating the same expiry does not trigger a
            // write.
            if (this.expiresAt != value) {
                this.expiresAt = value;
                dirty = true;
            }
        }
        return true;
    }

    /**
     * Accepts only the version key; a null or different key returns false. dirty is set only when
     * value differs, and a matching key returns true either way, after the synchronized block
     * ends.
     */
    public boolean setInt(String key, int value) {
        synchronized (this) {
            if (key == null || !key.equals(StringPool.decode(""))) {
                return false;
            }
            if (this.version != value) {
                this.version = value;
                dirty = true;
            }
        }
        return true;
    }
}
