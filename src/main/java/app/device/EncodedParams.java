/*
 * Turns a string-to-string map into one encoded text form and then into gzip-compressed bytes.
 * Callers fill the map through putField, putString, putLimited or putAllEntries, and they can cap
 * value lengths for one key or for all keys. buildEncodedString applies those caps and passes each
 * value through StringPool.urlEncode. toBytes compresses that text, and it falls back to the plain
 * bytes when compression fails. The class shares the static workCounter and loopCounter with every
 * instance, and it seeds StringPool's static fields when the class loads.
 */
package app.device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import unnamed.BitMixer;
import unnamed.BitOps;

class EncodedParams extends HashMap<String, String> {
    /**
     * Static and public, so every instance and any other class see the same value. Its starting
     * value 6612 equals 0x19d4, which is the constant that guards such as (workCounter ^ 0x19d4)
     * != 0 compare against. While it keeps that value, those guards are false and the tests
     * workCounter <= 6611 fail.
     */
    public static int workCounter = 6612;
    /**
     * Set to 2971 (0xb9b) in the static block. Guards of the form (loopCounter ^ 0xb9b) != 0 or
     * loopCounter <= 2970 are false while it holds that value.
     */
    public static int loopCounter;
    /**
     * Tag passed to StringPool.error when compression fails, derived once from this class by
     * StringPool.tagFor.
     */
    private static String logTag;
    /**
     * Global cap on value length that buildEncodedString applies only to keys with no entry in
     * integerLimits. Zero, the default, means no global cap.
     */
    private int maxValueLength = 0;
    /**
     * Cap on value length for each key, filled only by putLimited. A stored -1 leaves that key's
     * value uncut and also exempts it from maxValueLength. A missing key means the global cap
     * applies instead.
     */
    private final HashMap<String, Integer> integerLimits = new HashMap<>();

    static {
        // Runs once when the class loads. It writes shared StringPool statics, so their values
        // depend on which class that sets them loaded last. The two classes here write the same
        // numbers.
        StringPool.seedA = 6859;
        StringPool.valueA = 3496;
        StringPool.seedB = 4146;
        StringPool.valueB = 3616;
        loopCounter = 2971;
        // Needs the StringPool fields above to be set first, because StringPool.tagFor may read
        // them.
        logTag = StringPool.tagFor(EncodedParams.class);
    }

    public EncodedParams() {
    }

    /**
     * Writes the text's bytes in the platform default charset through a GZIPOutputStream and
     * returns the compressed result. Any IOException goes up to toBytes. When the guard below
     * fails, the work is just compress and return.
     */
    private static byte[] gzipCompress(String text) throws IOException {
        // The initial capacity is only a size hint, set to the character count of the text. The
        // buffer grows as needed.
        ByteArrayOutputStream byteAccumulator = new ByteArrayOutputStream(text.length());
        // try-with-resources closes the gzip stream before toByteArray is read. Closing writes the
        // gzip trailer, so reading the buffer inside the block would give an incomplete stream.
        try (OutputStream gzipWriter = new GZIPOutputStream(byteAccumulator)) {
            gzipWriter.write(text.getBytes());
        }
        // Entered only when loopCounter is at most 2970, so it is skipped with the starting value
        // 2971. The nested loops assign only workCounter and loopCounter. They never touch
        // byteAccumulator, so the bytes returned below don't depend on them.
        if (loopCounter <= 2970) {
            if ((workCounter ^ 0x19d4) != 0) {
                while (true) {
                    int state = workCounter;
                    int probe = state + 26;
                    int mixed;
                    if (probe != 54) {
                        if (probe == 60) {
                            workCounter = (state + state) % 57 >> 12;
                            break;
                        }
                        if (probe != 81) {
                            if (probe != 153) {
                                continue;
                            }
                            mixed = ((state ^ 0xfda) >> 19) % 46;
                            workCounter = mixed;
                            workCounter = mixed * 1053;
                        }
                    } else {
                        mixed = state;
                        workCounter = mixed * 1053;
                    }
                    while (true) {
                        workCounter = workCounter + state ^ 0x4ce;
                    }
                }
            }
            while (true) {
                int state = loopCounter;
                int probe = state + 13;
                if (probe != 43) {
                    int mixed;
                    if (probe != 228) {
                        if (probe != 281) {
                            if (probe != 283) {
                                continue;
                            }
                            do {
                                loopCounter = (loopCounter >> 35) * 56 % 23;
                            } while (workCounter > 6611);
                            int held;
                            do {
                                held = workCounter;
                            } while (held + 91 != 15);
                            while (true) {
                                workCounter = (workCounter ^ 0xf3d) + held;
                            }
                        }
                        mixed = state % 86 + state;
                        loopCounter = mixed;
                    } else {
                        mixed = state;
                    }
                    loopCounter = mixed * 92 ^ 0xbea;
                    if (workCounter <= 6611) {
                        break;
                    }
                }
                do {
                    int shifted = loopCounter = (loopCounter % 12 >> 98) + state;
                    if (workCounter <= 6611) {
                        while (true) {
                            int peek = workCounter;
                            int peekProbe = peek + 78;
                            int peekMixed;
                            if (peekProbe != 98) {
                                if (peekProbe != 158) {
                                    if (peekProbe != 205) {
                                        continue;
                                    }
                                    while (true) {
                                        workCounter = (workCounter >> 94) * 119 % 55;
                                    }
                                }
                                peekMixed = (peek + peek) % 45;
                                workCounter = peekMixed;
                            } else {
                                peekMixed = peek;
                            }
                            workCounter = (peekMixed ^ 0xc17) + peek;
                        }
                    }
                    loopCounter = (loopCounter = shifted % 86 + state) * 92 ^ 0xbea;
                } while (workCounter > 6611);
                break;
            }
            while (true) {
                int state = workCounter;
                int probe = state + 52;
                int mixed;
                if (probe != 26) {
                    if (probe != 120) {
                        if (probe != 298) {
                            continue;
                        }
                        while (true) {
                            workCounter = (workCounter >> 18) % 16;
                        }
                    }
                    mixed = (state >> 48 ^ 0x14de) % 103;
                } else {
                    mixed = state % 93 % 87 ^ 0x1540;
                }
                workCounter = mixed;
            }
        }
        // The buffer holds the complete gzip stream here, because the writer was closed when the
        // try block ended.
        return byteAccumulator.toByteArray();
    }

    /**
     * Sets maxValueLength. Zero turns the global cap off, and the value is read only when
     * buildEncodedString runs, so a change affects later builds only.
     */
    public void setPostValueLengthLimit(int length) {
        maxValueLength = length;
    }

    /**
     * Stores the value under key unless StringPool.isBlank rejects it. In that case the map is
     * left unchanged and any old value for key stays. With lowerCase set, the value is lowercased
     * with Locale.US first. It always returns this so that calls can be chained.
     */
    public EncodedParams putField(String key, String rawValue, boolean lowerCase) {
        if (!StringPool.isBlank(rawValue)) {
            // Without lowercasing it stores the value as given and returns at once. putString and
            // putLimited always take this path.
            if (!lowerCase) {
                put(key, rawValue);
                return this;
            }
            // Skipped while loopCounter is 2971 (0xb9b). Everything inside assigns only the static
            // counters and then falls through to the put below.
            if ((loopCounter ^ 0xb9b) != 0) {
                if ((workCounter ^ 0x19d4) != 0) {
                    while (true) {
                        int state = workCounter;
                        int probe = state + 52;
                        if (probe != 45) {
                            if (probe != 243) {
                                if (probe != 385) {
                                    continue;
                                }
                                while (true) {
                                    workCounter = workCounter >> 102 ^ 0x12de;
                                }
                            }
                            while (true) {
                                workCounter = workCounter + state + state >> 3;
                            }
                        }
                        workCounter = state % 54 >> 103;
                    }
                }
                while (true) {
                    int state = loopCounter;
                    int probe = state + 52;
                    if (probe != 65) {
                        if (probe != 259) {
                            if (probe != 269) {
                                if (probe != 441) {
                                    continue;
                                }
                                while (true) {
                                    loopCounter = (loopCounter >> 28) % 104;
                                }
                            }
                        } else {
                            int mixed = workCounter;
                            if ((mixed ^ 0x19d4) != 0) {
                                while (true) {
                                    int peek = workCounter;
                                    int peekProbe = peek + 156;
                                    int peekMixed;
                                    if (peekProbe != 3) {
                                        if (peekProbe != 183) {
                                            if (peekProbe != 295) {
                                                if (peekProbe != 320) {
                                                    continue;
                                                }
                                                mixed = peek >> 28;
                                                break;
                                            }
                                            workCounter = peek * 92 + peek;
                                            continue;
                                        }
                                        peekMixed = peek;
                                    } else {
                                        peekMixed = peek % 108 % 62 ^ 0x8ef;
                                        workCounter = peekMixed;
                                    }
                                    mixed = peekMixed + peek ^ 0x470;
                                    break;
                                }
                                workCounter = mixed;
                            }
                            loopCounter = state * 12626 % 103;
                            if ((mixed ^ 0x19d4) != 0) {
                                break;
                            }
                        }
                    } else {
                        loopCounter = (state ^ 0x1244) % 31 % 125;
                        if (workCounter <= 6611) {
                            break;
                        }
                    }
                    do {
                        loopCounter = loopCounter % 81 >> 62;
                    } while ((workCounter ^ 0x19d4) == 0);
                    break;
                }
                while (true) {
                    int state = workCounter;
                    int probe = state + 104;
                    if (probe != 9) {
                        if (probe != 46) {
                            continue;
                        }
                        while (true) {
                            workCounter = (workCounter >> 121) % 79 % 113;
                        }
                    }
                    workCounter = state + state + state;
                    do {
                        loopCounter = loopCounter % 81 >> 62;
                    } while ((workCounter ^ 0x19d4) == 0);
                }
            }
            put(key, rawValue.toLowerCase(Locale.US));
            // Skipped while workCounter is 6612. Inside, one branch returns this at once, but only
            // after the value has already been stored on the line above.
            if ((workCounter ^ 0x19d4) != 0) {
                while (true) {
                    int state = workCounter;
                    int probe = state + 65;
                    if (probe != 10) {
                        if (probe != 105) {
                            int mixed;
                            if (probe != 115) {
                                if (probe != 211) {
                                    continue;
                                }
                                mixed = state;
                            } else {
                                mixed = (workCounter ^ 0xef1) * 61;
                                workCounter = mixed;
                            }
                            while (true) {
                                workCounter = mixed % 79 + state;
                                mixed = (workCounter ^ 0xef1) * 61;
                                workCounter = mixed;
                            }
                        }
                        workCounter = (state + state) * 80;
                        return this;
                    }
                    while (true) {
                        workCounter = (workCounter ^ 0x10f1) >> 55 ^ 0x1321;
                    }
                }
            }
        }
        // Reached when the value was blank, or after the lowercased put when the guard above was
        // skipped.
        return this;
    }

    /**
     * Returns the per-key cap recorded by putLimited, or null when none was recorded.
     * putAllEntries uses this to carry caps over from another instance.
     */
    public Integer getLimit(String key) {
        return integerLimits.get(key);
    }

    /**
     * Builds the output by walking keySet. That is HashMap iteration order, so the order of pairs
     * isn't fixed. Keys go in unencoded and values go through StringPool.urlEncode after being cut
     * to length.
     */
    public String buildEncodedString() {
        StringBuilder builder = new StringBuilder();
        for (String key : keySet()) {
            String currentValue = get(key);
            // Null or empty values add nothing at all, not even their key.
            if (currentValue != null && !currentValue.isEmpty()) {
                // The separator literal goes before each pair except the first, so no separator
                // leads the output.
                if (builder.length() > 0) {
                    builder.append("");
                }
                builder.append(key);
                Integer limit = integerLimits.get(key);
                // A per-key cap wins when present. Example: with a cap of 3, the value "abcdefgh"
                // becomes "abc". A cap of -1 keeps "abcdefgh" whole.
                if (limit != null && limit != -1 && currentValue.length() > limit) {
                    currentValue = currentValue.substring(0, limit);
                }
                // The global cap is used only when the key has no cap of its own, so a -1 entry
                // also escapes it. Example: with maxValueLength 5 and no entry for the key,
                // "abcdefgh" becomes "abcde".
                if (limit == null && maxValueLength != 0 && currentValue.length() > maxValueLength) {
                    currentValue = currentValue.substring(0, maxValueLength);
                }
                builder.append("");
                // Values are cut before encoding, so the encoded form can be longer than the cap
                // when characters expand into escapes.
                builder.append(StringPool.urlEncode(currentValue));
            }
        }
        return builder.toString();
    }

    /**
     * Copies entries from source into this map and returns this. When source is another
     * EncodedParams, each entry goes through putLimited or putString, so per-key caps come along
     * and blank values are dropped. The source's maxValueLength is not copied.
     */
    public EncodedParams putAllEntries(Map<String, String> source) {
        if (source instanceof EncodedParams) {
            for (Entry<String, String> entry : source.entrySet()) {
                // The cast can't fail here, because the instanceof test above already holds for
                // source.
                EncodedParams from = (EncodedParams) source;
                String encodedKey = entry.getKey();
                // Skipped while workCounter is 6612. It assigns only workCounter and leaves the
                // entry being copied untouched.
                if (workCounter <= 6611) {
                    while (true) {
                        int state = workCounter;
                        int probe = state + 39;
                        if (probe != 40) {
                            if (probe == 65) {
                                workCounter = (state ^ 0x99a) % 105;
                                break;
                            }
                            if (probe != 250) {
                                continue;
                            }
                        } else {
                            workCounter = state % 64 % 72;
                        }
                        while (true) {
                            workCounter = (workCounter >> 62 ^ 0xba7) % 96;
                        }
                    }
                }
                // A recorded cap, including -1, is copied by putLimited. The cap is stored even
                // when the value turns out to be blank.
                Integer limit = from.getLimit(encodedKey);
                if (limit != null) {
                    String limitedKey = entry.getKey();
                    String limitedValue = entry.getValue();
                    // Skipped while workCounter is 6612. The loop inside changes only that
                    // counter.
                    if ((workCounter ^ 0x19d4) != 0) {
                        while (true) {
                            int state = workCounter;
                            if (state + 325 != 70) {
                                continue;
                            }
                            workCounter = state >> 119 >> 20;
                        }
                    }
                    // Records the cap first and then stores the value without lowercasing.
                    putLimited(limitedKey, limitedValue, limit);
                    // Skipped while loopCounter is 2971. All nested loops in this branch assign
                    // only the two static counters.
                    if (loopCounter <= 2970) {
                        if (workCounter <= 6611) {
                            int state;
                            while (true) {
                                state = workCounter;
                                int probe = state + 104;
                                if (probe == 26) {
                                    break;
                                }
                                if (probe != 45) {
                                    if (probe == 243) {
                                        while (true) {
                                            workCounter = (workCounter >> 81) + state;
                                        }
                                    }
                                    if (probe != 322) {
                                        continue;
                                    }
                                    state = (state ^ 0xa09) % 80;
                                    workCounter = state;
                                }
                                workCounter = (state >> 72) * 61 >> 28;
                            }
                            while (true) {
                                workCounter = (workCounter ^ 0xbbc) + state;
                            }
                        }
                        while (true) {
                            int state = loopCounter;
                            int snapshot = workCounter;
                            if ((snapshot ^ 0x19d4) != 0) {
                                int peek;
                                do {
                                    peek = workCounter;
                                } while (peek + 312 != 31);
                                snapshot = peek + peek ^ 0xe53;
                                workCounter = snapshot;
                            }
                            int probe = state + 52;
                            if (probe != 12) {
                                if (probe != 78) {
                                    if (probe != 139) {
                                        continue;
                                    }
                                    loopCounter = BitMixer.mixA(loopCounter, 123, 112, state);
                                    if (snapshot <= 6611) {
                                        while (true) {
                                            int peek = workCounter;
                                            int peekProbe = peek + 182;
                                            if (peekProbe != 56) {
                                                if (peekProbe != 162) {
                                                    continue;
                                                }
                                                workCounter = (peek ^ 0x13c4) + peek;
                                            }
                                            while (true) {
                                                workCounter = (workCounter * 23 ^ 0x870) % 26;
                                            }
                                        }
                                    }
                                    break;
                                }
                                while (true) {
                                    int scaled = loopCounter * 70;
                                    int held = workCounter;
                                    if (held <= 6611) {
                                        while (true) {
                                            int peek = workCounter;
                                            int peekProbe = peek + 169;
                                            if (peekProbe != 38) {
                                                int peekMixed;
                                                if (peekProbe != 86) {
                                                    if (peekProbe != 249) {
                                                        continue;
                                                    }
                                                    peekMixed = (peek ^ 0xcbd) % 124;
                                                    workCounter = peekMixed;
                                                } else {
                                                    peekMixed = peek;
                                                }
                                                peek = peekMixed + peek >> 92;
                                                workCounter = peek;
                                            }
                                            workCounter = peek * 110 % 78;
                                        }
                                    }
                                    loopCounter = scaled >> 14;
                                    if ((held ^ 0x19d4) != 0) {
                                        int result;
                                        while (true) {
                                            int peek = workCounter;
                                            int peekProbe = peek + 130;
                                            if (peekProbe != 91) {
                                                if (peekProbe != 181) {
                                                    if (peekProbe != 220) {
                                                        continue;
                                                    }
                                                    result = (peek >> 28) * 14;
                                                    break;
                                                }
                                                peek = BitMixer.mixD(peek, 103, peek, peek);
                                                workCounter = peek;
                                            }
                                            result = (peek >> 110) * 47;
                                            break;
                                        }
                                        workCounter = result;
                                    }
                                }
                            }
                            int settled;
                            do {
                                int current = loopCounter;
                                settled = workCounter;
                                if ((settled ^ 0x19d4) != 0) {
                                    int peek;
                                    while (true) {
                                        peek = workCounter;
                                        int peekProbe = peek + 156;
                                        if (peekProbe == 16) {
                                            break;
                                        }
                                        if (peekProbe != 42) {
                                            continue;
                                        }
                                        workCounter = peek % 30 * 93 ^ 0x12d2;
                                    }
                                    settled = peek % 25 % 13 ^ 0x11bb;
                                    workCounter = settled;
                                }
                                loopCounter = BitMixer.mixA(current, 28, 93, state);
                            } while ((settled ^ 0x19d4) == 0);
                            while (true) {
                                int peek = workCounter;
                                int peekProbe = peek + 117;
                                int carried;
                                if (peekProbe != 59) {
                                    if (peekProbe != 120) {
                                        continue;
                                    }
                                    carried = peek;
                                } else {
                                    carried = (workCounter ^ 0x119a) % 70;
                                    workCounter = carried;
                                }
                                while (true) {
                                    workCounter = (carried + peek ^ 0xc21) + peek;
                                    carried = (workCounter ^ 0x119a) % 70;
                                    workCounter = carried;
                                }
                            }
                        }
                    }
                } else {
                    // Keys without a cap take the plain putString path. No integerLimits entry is
                    // made, so the global cap will apply to them here.
                    String encodedKey2 = entry.getKey();
                    // Skipped while loopCounter is 2971. It changes only the counters before
                    // putString runs.
                    if ((loopCounter ^ 0xb9b) != 0) {
                        int state;
                        while (true) {
                            state = loopCounter;
                            int probe = state + 91;
                            if (probe == 36) {
                                break;
                            }
                            if (probe != 129) {
                                continue;
                            }
                            int snapshot;
                            do {
                                int sum = loopCounter + state;
                                snapshot = workCounter;
                                if (snapshot <= 6611) {
                                    while (true) {
                                        int peek = workCounter;
                                        int peekProbe = peek + 247;
                                        if (peekProbe == 73) {
                                            break;
                                        }
                                        if (peekProbe != 194) {
                                            if (peekProbe != 228) {
                                                continue;
                                            }
                                        } else {
                                            peek = BitOps.scramble(peek, peek, 47, 70);
                                            workCounter = peek;
                                        }
                                        workCounter = (peek >> 60) * 32;
                                    }
                                    while (true) {
                                        workCounter ^= 0xb44;
                                    }
                                }
                                loopCounter = sum ^ 0x1960;
                            } while ((snapshot ^ 0x19d4) == 0);
                            while (true) {
                                int peek = workCounter;
                                int peekProbe = peek + 221;
                                if (peekProbe != 61) {
                                    if (peekProbe != 210) {
                                        continue;
                                    }
                                    workCounter = (peek + peek) % 68 ^ 0xac2;
                                }
                                while (true) {
                                    workCounter = workCounter * 91 >> 10;
                                }
                            }
                        }
                        loopCounter = state % 68 + state;
                        if (workCounter <= 6611) {
                            while (true) {
                                int peek = workCounter;
                                int peekProbe = peek + 234;
                                int peekMixed;
                                if (peekProbe != 78) {
                                    if (peekProbe != 181) {
                                        continue;
                                    }
                                    peekMixed = peek;
                                } else {
                                    peekMixed = peek * 120 + peek;
                                    workCounter = peekMixed;
                                }
                                workCounter = BitMixer.mixY(peekMixed, 95, peek, 44);
                                break;
                            }
                        }
                    }
                    // Blank values are dropped here, because putString passes through putField.
                    putString(encodedKey2, entry.getValue());
                }
                // Runs after each copied entry, but only when loopCounter differs from 2971. It
                // assigns only the counters.
                if ((loopCounter ^ 0xb9b) != 0) {
                    if (workCounter <= 6611) {
                        while (true) {
                            int state = workCounter;
                            int probe = state + 91;
                            if (probe != 37) {
                                int mixed;
                                int folded;
                                if (probe != 122) {
                                    if (probe == 190) {
                                        folded = state;
                                    } else {
                                        if (probe != 262) {
                                            continue;
                                        }
                                        mixed = BitMixer.mixW(state, 93, 34, 121);
                                        workCounter = mixed;
                                        folded = mixed % 41 + state;
                                        workCounter = folded;
                                    }
                                } else {
                                    mixed = state;
                                    folded = mixed % 41 + state;
                                    workCounter = folded;
                                }
                                workCounter = (folded ^ 0xeac) >> 30;
                            }
                            while (true) {
                                workCounter = ((workCounter = (workCounter = (workCounter >> 73) % 17 + state) % 41 + state) ^ 0xeac) >> 30;
                            }
                        }
                    }
                    while (true) {
                        int state = loopCounter;
                        int probe = state + 65;
                        if (probe == 38) {
                            break;
                        }
                        if (probe != 48) {
                            continue;
                        }
                        loopCounter = (state >> 57) % 34;
                    }
                    do {
                        loopCounter = BitMixer.mixX(loopCounter, 22, 116, 119);
                    } while ((workCounter ^ 0x19d4) == 0);
                    while (true) {
                        int state = workCounter;
                        int probe = state + 260;
                        if (probe != 8) {
                            if (probe != 123) {
                                continue;
                            }
                            while (true) {
                                workCounter = (workCounter * 9 >> 77) + state;
                            }
                        }
                        workCounter = (state >> 119) * 31 >> 94;
                    }
                }
            }
            // Reached after all entries are copied. It is skipped while workCounter is 6612, and
            // the early return inside it gives the same this.
            if ((workCounter ^ 0x19d4) != 0) {
                while (true) {
                    int state = workCounter;
                    int probe = state + 65;
                    int mixed;
                    if (probe != 36) {
                        if (probe == 158) {
                            workCounter = (state >> 92) + state;
                            return this;
                        }
                        if (probe != 215) {
                            continue;
                        }
                        mixed = state ^ 0x1fcb;
                        workCounter = mixed;
                    } else {
                        mixed = state;
                    }
                    workCounter = mixed % 107 + state;
                }
            }
            return this;
        }
        // Any other Map is copied with HashMap.putAll, which bypasses putField. Blank values are
        // kept, and no caps are recorded.
        putAll(source);
        return this;
    }

    /**
     * Builds the encoded text and then tries gzip. This never returns null: on an IOException it
     * returns the uncompressed text bytes instead, so a caller can't tell from the result alone
     * which form it got.
     */
    public byte[] toBytes() {
        String encoded = buildEncodedString();
        byte[] result = null;
        try {
            // The compression step throws only IOException here. Other runtime exceptions are not
            // caught and go up to the caller.
            result = gzipCompress(encoded);
        } catch (IOException e) {
            // The failure is logged with logTag and also passed to the shared ErrorReporter before
            // the fallback is used.
            StringPool.error(logTag, StringPool.unscramble(""), e);
            ErrorReporter.instance().report(e);
        }
        // The fallback uses the platform default charset, which is the same charset gzipCompress
        // uses for its input.
        return result != null ? result : encoded.getBytes();
    }

    /**
     * Returns the global cap last set by setPostValueLengthLimit, or 0 when none was set.
     */
    public int getPostValueLengthLimit() {
        return maxValueLength;
    }

    /**
     * Records maxLength for key before storing the value, so the cap stays even when putField
     * drops a blank value. Passing null stores a null mapping, and getLimit then can't tell it
     * apart from having no cap.
     */
    public EncodedParams putLimited(String key, String value, Integer maxLength) {
        integerLimits.put(key, maxLength);
        // The value is stored as given, never lowercased.
        putField(key, value, false);
        return this;
    }

    /**
     * Stores value under key through putField without lowercasing, so blank values are skipped. It
     * records no per-key cap, and an earlier cap for the key stays in integerLimits.
     */
    public EncodedParams putString(String key, String value) {
        // Skipped while workCounter is 6612, and the following block is skipped while loopCounter
        // is 2971. Both assign only the static counters.
        if ((workCounter ^ 0x19d4) != 0) {
            int state;
            do {
                state = workCounter;
            } while (state + 117 != 79);
            workCounter = (state >> 63 >> 70) + state;
        }
        if ((loopCounter ^ 0xb9b) != 0) {
            while (true) {
                int state = loopCounter;
                int snapshot = workCounter;
                if (snapshot <= 6611) {
                    int peek;
                    while (true) {
                        peek = workCounter;
                        int peekProbe = peek + 130;
                        if (peekProbe == 94) {
                            break;
                        }
                        if (peekProbe != 288) {
                            continue;
                        }
                        workCounter = peek + peek >> 108;
                    }
                    snapshot = (peek % 87 ^ 0x447) * 113;
                    workCounter = snapshot;
                }
                int probe = state + 13;
                if (probe != 32) {
                    if (probe != 193) {
                        if (probe != 269) {
                            if (probe != 376) {
                                continue;
                            }
                            while (true) {
                                int sum = loopCounter + state;
                                if ((workCounter ^ 0x19d4) != 0) {
                                    while (true) {
                                        int peek = workCounter;
                                        int peekProbe = peek + 104;
                                        if (peekProbe != 13) {
                                            if (peekProbe != 149) {
                                                continue;
                                            }
                                        } else {
                                            workCounter = peek * 89 >> 19;
                                        }
                                        while (true) {
                                            workCounter = (workCounter * 115 >> 104) + peek;
                                        }
                                    }
                                }
                                loopCounter = sum % 45 + state;
                            }
                        }
                        while (true) {
                            loopCounter = loopCounter * 27 + state;
                        }
                    }
                    loopCounter = BitOps.rotate(loopCounter, 92, 58, state);
                    if (snapshot > 6611) {
                        continue;
                    }
                } else {
                    int previous = loopCounter;
                    if ((snapshot ^ 0x19d4) != 0) {
                        while (true) {
                            int peek = workCounter;
                            int peekProbe = peek + 91;
                            if (peekProbe != 50) {
                                if (peekProbe != 94) {
                                    continue;
                                }
                                workCounter = peek % 91 ^ 0xc76;
                            }
                            while (true) {
                                workCounter = BitMixer.mixC(workCounter, peek, 64, peek);
                            }
                        }
                    }
                    loopCounter = (previous * 93 ^ 0xecb) * 117;
                    if ((snapshot ^ 0x19d4) == 0) {
                        continue;
                    }
                }
                while (true) {
                    int peek = workCounter;
                    int peekProbe = peek + 26;
                    if (peekProbe != 97) {
                        if (peekProbe != 209) {
                            continue;
                        }
                        workCounter = peek + peek ^ 0xe7f;
                        break;
                    }
                    workCounter = peek % 90 * 119 ^ 0xea2;
                }
            }
        }
        // Every path that leaves the blocks above arrives here, and the map is changed only by
        // this call.
        putField(key, value, false);
        return this;
    }
}
