package app.device;

import com.tortazo.threatmetrix.NativeGathererHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.BitOps;
import unnamed.BitMixer;

/**
 * Wrapper around {@link NativeGathererHelper} that only forwards calls while the native library is loaded.
 * The single instance is held by {@link NGInstanceMaker}; loading uses a double-checked lock.
 */
class FingerprintGatherer {

    /**
     * Guard values for the opaque branches in this class; with their initial values those branches are never entered.
     */
    public static int tamperPhase;
    public static int nativePhase;

    boolean loaded = false;
    private static String logTag;
    private static String rawLookupKey;
    private static String keyHint;
    /**
     * Used in double-check for lazy synchronization in {@link #loadNative(String,boolean,boolean)}.
     */
    private final Lock loadLock = new ReentrantLock();
    /**
     * Set when loading failed and the native library directory holds files whose names contain the library name.
     *
     * @see #loadNativeChecked(ContextHolder, String, boolean, boolean)
     */
    private boolean suspiciousPackageFound = false;
    /**
     * The native helper all calls are forwarded to.
     */
    private final NativeGathererHelper helper = new NativeGathererHelper();

    static {
        nativePhase = 1719;
        StringPool.guardSeed = 3496;
        StringPool.guardSeed = 6859;
        StringPool.guardMask = 4146;
        tamperPhase = 9453;
        if ((nativePhase ^ 0x6b7) != 0) {
            while (true) {
                int current = nativePhase;
                int key = current + 26;
                if (key != 23) {
                    int next;
                    int step;
                    if (key != 70) {
                        if (key != 173) {
                            if (key != 340) {
                                continue;
                            }
                            next = current;
                        } else {
                            step = current;
                            next = step * 122 + current;
                            nativePhase = next;
                        }
                    } else {
                        step = nativePhase % 88 >> 60;
                        nativePhase = step;
                        next = step * 122 + current;
                        nativePhase = next;
                    }
                    while (true) {
                        nativePhase = next + current >> 12;
                        next = (nativePhase = nativePhase % 88 >> 60) * 122 + current;
                        nativePhase = next;
                    }
                }
                nativePhase = (current * 54 >> 118) % 1;
            }
        }
        StringPool.guardMask = 3616;
        rawLookupKey = StringPool.decode("");
        String pendingHint = StringPool.decode("");
        if (nativePhase <= 1718) {
            while (true) {
                int current = nativePhase;
                int key = current + 13;
                if (key != 92) {
                    if (key != 189) {
                        continue;
                    }
                    current = BitMixer.shuffle(current, 122, current, 106);
                    nativePhase = current;
                }
                nativePhase = current >> 120 >> 55;
            }
        }
        keyHint = pendingHint;
        logTag = StringPool.tagFor(FingerprintGatherer.class);
    }

    private FingerprintGatherer() {
    }

    /**
     * Quick calculate the hex encoded string of SHA256 hash on given data.
     *
     * @param data source byte array.
     * @return hex encoded string of SHA256 hash, or null, if:
     * <ul>
     *     <li>native library is not loaded.</li>
     *     <li>input data is null.</li>
     *     <li>throws exception.</li>
     * </ul>
     */
    public String sha256Hex(byte[] data) {
        try {
            if (loaded && data != null) {
                return helper.sha256HexEncode(data);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        return null;
    }

    /**
     * Calculate SHA1 and encode as hex string from given byte array.
     *
     * @param data source byte array.
     * @return hex encoded string of SHA1 hash value, or null if `data` is null or native library is not loaded, or exception occurred.
     * @see NativeGathererHelper#sha1HexEncode(byte[])
     */
    public String sha1Hex(byte[] data) {
        try {
            if (loaded && data != null) {
                return helper.sha1HexEncode(data);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        return null;
    }

    /**
     * Calculate SHA1 and encode as Base32 string from given byte array.
     *
     * @param data source byte array.
     * @return Base32 encoded string of SHA1 hash, or null, if:
     * <ul>
     *     <li>native library is not loaded.</li>
     *     <li>input data is null or empty.</li>
     *     <li>throws exception.</li>
     * </ul>
     */
    public String sha1Base32Hex(byte[] data) {
        try {
            if (loaded && data != null && data.length > 0) {
                return helper.sha1Base32Encode(data);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        return null;
    }

    /**
     * Call to native waitUntilCancelled() method.
     *
     * @return the native result, or -1 if the native library is not loaded or an error occurs.
     * @see NativeGathererHelper#waitUntilCancelled()
     */
    public int waitUntilCancelled() {
        try {
            if (loaded) {
                return helper.waitUntilCancelled();
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        return -1;
    }

    /**
     * Check the given URLs in native code.
     *
     * @param urls the URLs list (string array) to test.
     * @return the native result, or null if not loaded, urls is null or an error occurs.
     * @throws InterruptedException if the thread is interrupted during testing.
     * @see NativeGathererHelper#checkURLs(String[])
     */
    public String[] checkUrls(String[] urls) throws InterruptedException {
        String[] result = null;
        try {
            StringPool.debug(logTag, StringPool.decode(loaded
                    ? ""
                    : ""));
            if (loaded && urls != null) {
                result = helper.checkURLs(urls);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        if (Thread.interrupted()) {
            StringPool.debug(logTag, StringPool.decode(""));
            throw new InterruptedException();
        }
        return result;
    }

    /**
     * URL-encode the given string by calling native code.
     *
     * @param url the url string to encode.
     * @return the encoded url or null, if url is null or native is not loaded, or exception occurs.
     */
    public String urlEncode(String url) {
        try {
            if (loaded && url != null) {
                return helper.urlEncode(url);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        return null;
    }

    /**
     * Calculate MD5 of the given string.
     *
     * @param data source string to calculate.
     * @return MD5 result for given data, or null if `loaded` is false or data is null, or occurs exception.
     * @see NativeGathererHelper#md5(String)
     */
    public String md5Hex(String data) {
        try {
            if (loaded && data != null) {
                return helper.md5(data);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        return null;
    }

    /**
     * Call native getAppTime().
     *
     * @param keySegment  the string passed to native code.
     * @param includeNano the flag passed to native code.
     * @return the native time value, or 0 if not loaded or an error occurs.
     */
    public long getAppTime(String keySegment, boolean includeNano) {
        try {
            if (loaded) {
                return helper.getAppTime(keySegment, includeNano);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
            return 0L;
        }
        if ((tamperPhase ^ 0x24ed) != 0) {
            while (true) {
                int current = tamperPhase;
                int key = current + 26;
                int next;
                if (key != 52) {
                    if (key != 86) {
                        continue;
                    }
                    next = current * 5986;
                    tamperPhase = next;
                } else {
                    next = current;
                }
                tamperPhase = next + current ^ 0xc14;
                if ((nativePhase ^ 0x6b7) != 0) {
                    while (true) {
                        int inner = nativePhase;
                        int innerKey = inner + 39;
                        int value;
                        if (innerKey != 99) {
                            if (innerKey != 103) {
                                if (innerKey != 185) {
                                    continue;
                                }
                                while (true) {
                                    nativePhase = (nativePhase * 121 ^ 0x113d) % 72;
                                }
                            }
                            value = inner;
                        } else {
                            value = BitMixer.twist(inner, 43, 37, 13);
                            nativePhase = value;
                        }
                        nativePhase = value % 84 + inner >> 115;
                        break;
                    }
                }
            }
        }
        return 0L;
    }

    /**
     * Call native getConnections() with the context of the given holder.
     *
     * @param context the holder of the context passed to native code.
     * @return the native result, or null if not loaded, the SDK level is not below the cutoff, or an error occurs.
     */
    public String getConnections(ContextHolder context) {
        try {
            if (loaded && AndroidBuildInfo.Build.VERSION.sdkInt < AndroidBuildInfo.Build.VERSION_CODES.nativeNetworkLimit) {
                return helper.getConnections(context.context);
            }
        } catch (Throwable throwable) {
            BitOps.logFailure("", logTag, throwable, throwable);
            return null;
        }
        if ((tamperPhase ^ 0x24ed) != 0) {
            int current;
            while (true) {
                current = tamperPhase;
                int key = current + 26;
                if (key != 64) {
                    if (key == 178) {
                        break;
                    }
                    if (key == 317) {
                        tamperPhase = (current >> 107) * 62 % 81;
                        if (nativePhase <= 1718) {
                            while (nativePhase + 26 != 71) {}
                            while (true) {
                                nativePhase = (nativePhase ^ 0x1a65) % 105;
                            }
                        }
                        return null;
                    }
                    if (key != 417) {
                        continue;
                    }
                } else {
                    tamperPhase = (current ^ 0x905) + current;
                    if ((nativePhase ^ 0x6b7) != 0) {
                        while (true) {
                            int inner = nativePhase;
                            int innerKey = inner + 91;
                            int value;
                            if (innerKey != 25) {
                                if (innerKey == 53) {
                                    while (true) {
                                        nativePhase = nativePhase * 13 ^ 0xa7c;
                                    }
                                }
                                if (innerKey != 62) {
                                    continue;
                                }
                                value = (inner ^ 0xec0) * 29 >> 106;
                            } else {
                                value = (inner >> 53) % 5;
                            }
                            nativePhase = value;
                            break;
                        }
                    }
                }
                tamperPhase = BitMixer.scramble(tamperPhase, 50, current, current);
                break;
            }
            while (true) {
                tamperPhase = (tamperPhase % 14 >> 126) + current;
                if ((nativePhase ^ 0x6b7) != 0) {
                    int inner;
                    while (true) {
                        inner = nativePhase;
                        int innerKey = inner + 65;
                        if (innerKey != 58) {
                            if (innerKey == 172) {
                                while (true) {
                                    nativePhase = (nativePhase ^ 0xfb6) % 109 + inner;
                                }
                            }
                            if (innerKey != 208) {
                                if (innerKey != 332) {
                                    continue;
                                }
                                break;
                            }
                            inner += inner * 2760;
                        } else {
                            inner = inner * 18 >> 98 ^ 0xfcb;
                        }
                        nativePhase = inner;
                        break;
                    }
                    nativePhase = inner * 9 >> 36;
                }
            }
        }
        return null;
    }

    /**
     * Call native getTamperCode().
     *
     * @param methodAddress the value passed to native code.
     * @return the tamper value, or zero if not loaded or on any exception.
     * @see NativeGathererHelper#getTamperCode(int)
     */
    public long getTamperCode(int methodAddress) {
        try {
            if (loaded) {
                return helper.getTamperCode(methodAddress);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
            return 0L;
        }
        if (tamperPhase <= 9452) {
            int current;
            while (true) {
                current = tamperPhase;
                int key = current + 26;
                if (key == 66) {
                    break;
                }
                if (key != 214) {
                    if (key != 374) {
                        continue;
                    }
                    while (true) {
                        tamperPhase = tamperPhase + current + current;
                    }
                }
                tamperPhase = BitMixer.fold(current, current, current, 94);
                if ((nativePhase ^ 0x6b7) != 0) {
                    int inner;
                    while (true) {
                        inner = nativePhase;
                        int innerKey = inner + 39;
                        if (innerKey == 22) {
                            break;
                        }
                        if (innerKey != 71) {
                            if (innerKey != 234) {
                                continue;
                            }
                            while (true) {
                                nativePhase = (nativePhase + inner ^ 0x80f) * 55;
                            }
                        }
                        nativePhase = inner * 3219 % 42;
                    }
                    nativePhase = (inner ^ 0x52a) + inner;
                }
            }
            while (true) {
                tamperPhase = tamperPhase + current + current;
            }
        }
        return 0L;
    }

    /**
     * Collect network information from native code.
     *
     * @return the native result, or null if not loaded, the SDK level is not below the cutoff, or an error occurs.
     * @throws InterruptedException if the thread was interrupted.
     */
    public String[] getNetworkInfo() throws InterruptedException {
        String[] result = null;
        try {
            if (loaded && AndroidBuildInfo.Build.VERSION.sdkInt < AndroidBuildInfo.Build.VERSION_CODES.nativeNetworkLimit) {
                result = helper.getNetworkInfo();
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        if (Thread.interrupted()) {
            StringPool.debug(logTag, StringPool.decode(""));
            throw new InterruptedException();
        }
        return result;
    }

    /**
     * Generate a random string in native code.
     *
     * @param length the length of random characters.
     * @return random string with provided length, or null if throws Exception or native not loaded or length to bad (negative or zero).
     * @see NativeGathererHelper#getRandomString(int)
     */
    public String getRandomString(int length) {
        try {
            if (loaded && length > 0) {
                return helper.getRandomString(length);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        return null;
    }

    /**
     * @return the wrapped native helper.
     */
    public NativeGathererHelper getHelper() {
        return helper;
    }

    /**
     * Call native cancel().
     *
     * @return the native result, or -1 if not loaded or an error occurs.
     * @see NativeGathererHelper#cancel()
     */
    public int cancel() {
        try {
            if (loaded) {
                return helper.cancel();
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
            return -1;
        }
        if ((tamperPhase ^ 0x24ed) != 0) {
            while (true) {
                int current = tamperPhase;
                int key = current + 26;
                if (key != 61) {
                    if (key != 223) {
                        if (key != 310) {
                            continue;
                        }
                        while (true) {
                            tamperPhase = tamperPhase >> 80 ^ 0x153c;
                        }
                    }
                    tamperPhase = (current ^ 0xb05) >> 9;
                    return -1;
                }
                tamperPhase = BitMixer.fold(current, current, current, 119);
            }
        }
        return -1;
    }

    /**
     * Get the number of CPU cores from native code.
     *
     * @return the core count, or 0 if not loaded or an error occurs.
     */
    public int getCpuCores() {
        try {
            if (loaded) {
                return helper.getCpuCores();
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
            return 0;
        }
        if (tamperPhase <= 9452) {
            if (nativePhase <= 1718) {
                while (true) {
                    int current = nativePhase;
                    int key = current + 39;
                    if (key != 18) {
                        if (key != 98) {
                            if (key != 214) {
                                continue;
                            }
                            current = current >> 45 ^ 0xe38;
                            nativePhase = current;
                        }
                    } else {
                        current = (current ^ 0xd0b) >> 64;
                        nativePhase = current;
                    }
                    nativePhase = current % 31 % 126 ^ 0x563;
                }
            }
            while (true) {
                int current = tamperPhase;
                int key = current + 26;
                if (key == 53) {
                    break;
                }
                int next;
                if (key != 57) {
                    if (key != 59) {
                        continue;
                    }
                    next = current;
                } else {
                    next = tamperPhase % 18 >> 101;
                    tamperPhase = next;
                }
                while (true) {
                    tamperPhase = BitMixer.blend(next, current, 85, 109);
                    if ((nativePhase ^ 0x6b7) != 0) {
                        while (true) {
                            int inner = nativePhase;
                            if (inner + 65 != 43) {
                                continue;
                            }
                            nativePhase = inner + inner + inner;
                        }
                    }
                    next = tamperPhase % 18 >> 101;
                    tamperPhase = next;
                }
            }
            do {
                tamperPhase = tamperPhase * 125 >> 71 ^ 0x12d5;
            } while ((nativePhase ^ 0x6b7) == 0);
            while (true) {
                int current = nativePhase;
                int key = current + 52;
                if (key != 55) {
                    if (key != 104) {
                        continue;
                    }
                    while (true) {
                        nativePhase = nativePhase + current + current;
                    }
                }
                nativePhase = current % 121 ^ 0x5d2;
            }
        }
        return 0;
    }

    /**
     * Hash the given file in native code.
     *
     * @param filePath  the file path to read into native and hash.
     * @param algorithm the algorithm to use.
     * @return the calculated hash, or null if not loaded, filePath is empty or an error occurs.
     * @throws InterruptedException if current thread is interrupted in middle processing.
     */
    public String hashFile(String filePath, HashAlgorithm algorithm) throws InterruptedException {
        String result = null;
        try {
            if (loaded && StringPool.hasText(filePath)) {
                result = helper.hashFile(filePath, algorithm.algorithmId);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        if (Thread.interrupted()) {
            StringPool.debug(logTag, StringPool.decode(""));
            throw new InterruptedException();
        }
        return result;
    }

    /**
     * @return If loaded.
     */
    public boolean isDetected() {
        return suspiciousPackageFound;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Get the font list from native code.
     *
     * @param style the string passed to native code.
     * @return the returned array from native code as a list, or null if not loaded, style is null or an error occurs.
     * @throws InterruptedException if the thread was interrupted.
     */
    public List<String> getFontList(String style) throws InterruptedException {
        List<String> result = null;
        try {
            if (loaded && style != null) {
                String[] array = helper.getFontList(style);
                if (array != null) {
                    result = Arrays.asList(array);
                }
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        if (Thread.interrupted()) {
            StringPool.debug(logTag, StringPool.decode(""));
            throw new InterruptedException();
        }
        return result;
    }

    /**
     * Set the native info logging level, if loaded.
     *
     * @param level the level passed to native code.
     */
    public void setInfoLogging(int level) {
        try {
            if (loaded) {
                helper.setInfoLogging(level);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
    }

    /**
     * Thread-safe lazy loading of the native library, using a double-checked lock.
     *
     * @param libName the name passed to native loading.
     * @param force   flag passed to native loading.
     * @param slot2   flag passed to native loading.
     * @return The loaded state, which is marked as `loaded` field.
     */
    public boolean loadNative(String libName, boolean force, boolean slot2) {
        if (loaded) { //Preliminary check, non-synchronized, then double-check in locked block.
            return true;
        }
        try {
            loadLock.lock();
            boolean alreadyLoaded = loaded;
            if (alreadyLoaded) {
                return alreadyLoaded;
            }
            try {
                loaded = helper.loadLibrary(libName, force, slot2);
                if (loaded) {
                    StringPool.debug(logTag, StringPool.decode(""));
                } else {
                    StringPool.debug(logTag, StringPool.decode(""));
                }
            } catch (UnsatisfiedLinkError | SecurityException | NullPointerException e) {
                StringPool.error(logTag, StringPool.decode("") + e.getMessage());
                ErrorReporter.getInstance().report(e);
                loaded = false;
            } catch (Throwable throwable) {
                StringPool.error(logTag, StringPool.decode(""), throwable);
                loaded = false;
                ErrorReporter.getInstance().report(throwable);
            }
        } finally {
            loadLock.unlock();
        }
        if (tamperPhase <= 9452) {
            if ((nativePhase ^ 0x6b7) != 0) {
                while (true) {
                    int current = nativePhase;
                    int key = current + 91;
                    if (key != 72) {
                        if (key != 139) {
                            continue;
                        }
                        nativePhase = (current >> 105 ^ 0x1175) >> 12;
                        break;
                    }
                    nativePhase = (current ^ 0x1468) + current;
                }
            }
            int current;
            while (true) {
                current = tamperPhase;
                int key = current + 78;
                if (key == 15) {
                    break;
                }
                int next;
                int step;
                if (key != 115) {
                    if (key != 313) {
                        if (key != 339) {
                            continue;
                        }
                        next = (current ^ 0xbad) * 66;
                    } else {
                        step = current;
                        next = step * 18 >> 38;
                    }
                } else {
                    step = current + current >> 8;
                    tamperPhase = step;
                    if (nativePhase <= 1718) {
                        while (true) {
                            int inner = nativePhase;
                            int innerKey = inner + 130;
                            if (innerKey == 10) {
                                break;
                            }
                            if (innerKey != 68) {
                                continue;
                            }
                            nativePhase = BitMixer.spread(inner, 114, 6, inner);
                        }
                        while (true) {
                            nativePhase = nativePhase % 94 * 4;
                        }
                    }
                    next = step * 18 >> 38;
                }
                tamperPhase = next;
                break;
            }
            do {
                tamperPhase = tamperPhase % 47 + current >> 94;
            } while ((nativePhase ^ 0x6b7) == 0);
            while (true) {
                int inner = nativePhase;
                int innerKey = inner + 104;
                if (innerKey != 11) {
                    int value;
                    if (innerKey != 51) {
                        if (innerKey != 122) {
                            if (innerKey != 136) {
                                continue;
                            }
                            while (true) {
                                nativePhase = nativePhase >> 62 ^ 0x777;
                            }
                        }
                        value = inner * 90 + inner >> 104;
                    } else {
                        value = 36612 * inner;
                    }
                    nativePhase = value;
                }
                while (true) {
                    nativePhase = (nativePhase = nativePhase * 71 + inner) * 90 + inner >> 104;
                }
            }
        }
        return loaded;
    }

    /**
     * Call native getTextSectionHash().
     *
     * @param data the string passed to native code.
     * @return the native result, or an empty string if not loaded or an error occurs.
     */
    public String getTextSectionHash(String data) {
        try {
            if (loaded) {
                return helper.getTextSectionHash(data);
            }
        } catch (Throwable throwable) {
            BitOps.logFailure("", logTag, throwable, throwable);
            return "";
        }
        if (nativePhase <= 1718) {
            while (true) {
                int current = nativePhase;
                int key = current + 26;
                if (key != 63) {
                    if (key != 133) {
                        if (key != 205) {
                            if (key != 331) {
                                continue;
                            }
                            while (true) {
                                nativePhase = (nativePhase >> 17) % 68 ^ 0x698;
                            }
                        }
                        nativePhase = (current ^ 0xb48) % 14;
                        return "";
                    }
                    nativePhase = current % 56 ^ 0xed8;
                }
                while (true) {
                    nativePhase = nativePhase + current ^ 0xefc;
                }
            }
        }
        return "";
    }

    /**
     * Release the native helper if loaded and mark it as not loaded.
     */
    public void finit() {
        if (loaded) {
            NativeGathererHelper nativeHelper = this.helper;
            int startPhase = nativePhase;
            if (startPhase <= 1718) {
                while (true) {
                    int current = nativePhase;
                    int key = current + 26;
                    if (key != 16) {
                        if (key == 35) {
                            while (true) {
                                nativePhase = BitOps.mix(nativePhase, current, 32, current);
                            }
                        }
                        if (key != 100) {
                            continue;
                        }
                    } else {
                        nativePhase = (current >> 18) + current >> 68;
                    }
                    while (true) {
                        nativePhase = (nativePhase + current ^ 0x924) >> 96;
                    }
                }
            }
            if ((tamperPhase ^ 0x24ed) != 0) {
                if (startPhase <= 1718) {
                    while (true) {
                        int current = nativePhase;
                        if (current + 39 != 45) {
                            continue;
                        }
                        nativePhase = current + current + current ^ 0x1260;
                    }
                }
                while (true) {
                    int current = tamperPhase;
                    int key = current + 26;
                    if (key != 37) {
                        if (key != 164) {
                            continue;
                        }
                        int shifted = current >> 43;
                        int phaseSnapshot = nativePhase;
                        if (phaseSnapshot <= 1718) {
                            while (true) {
                                int inner = nativePhase;
                                int innerKey = inner + 117;
                                if (innerKey != 29) {
                                    if (innerKey != 198) {
                                        if (innerKey != 347) {
                                            continue;
                                        }
                                        nativePhase = inner * 125 + inner ^ 0x4bc;
                                    }
                                    while (true) {
                                        nativePhase = BitMixer.scramble(nativePhase, 38, inner, inner);
                                    }
                                }
                                while (true) {
                                    nativePhase = (nativePhase * 99 ^ 0x1285) >> 125;
                                }
                            }
                        }
                        tamperPhase = shifted % 104 * 118;
                        if (phaseSnapshot <= 1718) {
                            while (true) {
                                int inner = nativePhase;
                                int innerKey = inner + 91;
                                int value;
                                if (innerKey != 12) {
                                    if (innerKey != 190) {
                                        if (innerKey == 201) {
                                            while (true) {
                                                nativePhase = (nativePhase ^ 0xc0c) * 44;
                                            }
                                        }
                                        if (innerKey != 210) {
                                            continue;
                                        }
                                        value = inner;
                                        inner = value + inner ^ 0x51d;
                                        nativePhase = inner;
                                    }
                                } else {
                                    value = inner % 25 + inner;
                                    nativePhase = value;
                                    inner = value + inner ^ 0x51d;
                                    nativePhase = inner;
                                }
                                nativePhase = ((inner ^ 0x74f) >> 4) * 46;
                            }
                        }
                        break;
                    }
                    while (true) {
                        int tamperSnapshot = tamperPhase;
                        int phaseSnapshot = nativePhase;
                        if (phaseSnapshot <= 1718) {
                            while (true) {
                                int inner = nativePhase;
                                int innerKey = inner + 78;
                                if (innerKey != 30) {
                                    if (innerKey != 119) {
                                        continue;
                                    }
                                    while (true) {
                                        nativePhase = (nativePhase >> 9) + inner >> 126;
                                    }
                                }
                                nativePhase = inner * 102960;
                            }
                        }
                        tamperPhase = BitOps.combine(tamperSnapshot, current, current, current);
                        if ((phaseSnapshot ^ 0x6b7) != 0) {
                            int inner;
                            int value;
                            while (true) {
                                inner = nativePhase;
                                int innerKey = inner + 52;
                                int step;
                                if (innerKey != 38) {
                                    if (innerKey == 174) {
                                        value = inner;
                                        break;
                                    }
                                    if (innerKey != 256) {
                                        if (innerKey != 289) {
                                            continue;
                                        }
                                        while (true) {
                                            nativePhase = nativePhase + inner >> 30;
                                        }
                                    }
                                    step = inner + inner + inner;
                                    nativePhase = step;
                                } else {
                                    step = inner;
                                }
                                value = (step ^ 0x105d) + inner;
                                nativePhase = value;
                                break;
                            }
                            nativePhase = value + inner ^ 0x85c;
                        }
                    }
                }
            }
            nativeHelper.finit();
        }
        loaded = false;
    }

    /**
     * Obtain the value which set after {@link #loadNativeChecked(ContextHolder, String, boolean, boolean)} return.
     *
     * @return whether matching files were found after a failed load.
     */
    public boolean isSuspiciousPackageFound() {
        return suspiciousPackageFound;
    }

    /**
     * Get the binary architecture from native code.
     *
     * @return binary arch, or null if not loaded or an error occurs.
     */
    public String getBinaryArch() {
        try {
            if (loaded) {
                return helper.getBinaryArch();
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        return null;
    }

    /**
     * Call native validatePackage().
     *
     * @param probe the string passed to native code.
     * @return the native result, or null if not loaded or an error occurs.
     */
    public String validatePackage(String probe) {
        try {
            if (loaded) {
                return helper.validatePackage(probe);
            }
        } catch (Throwable throwable) {
            BitOps.logFailure("", logTag, throwable, throwable);
            return null;
        }
        if ((tamperPhase ^ 0x24ed) != 0) {
            while (true) {
                int current = tamperPhase;
                int key = current + 26;
                int next;
                if (key != 85) {
                    if (key != 270) {
                        continue;
                    }
                    next = current;
                } else {
                    next = tamperPhase + current >> 14;
                    tamperPhase = next;
                    if ((nativePhase ^ 0x6b7) != 0) {
                        break;
                    }
                }
                do {
                    tamperPhase = (next >> 61 >> 102) % 107;
                    if ((nativePhase ^ 0x6b7) != 0) {
                        while (true) {
                            int inner = nativePhase;
                            int innerKey = inner + 52;
                            if (innerKey != 34) {
                                if (innerKey != 99) {
                                    if (innerKey != 227) {
                                        continue;
                                    }
                                    while (true) {
                                        nativePhase = ((nativePhase ^ 0x1320) >> 33) + inner;
                                    }
                                }
                                nativePhase = BitMixer.churn(inner, inner, 107, inner);
                            }
                            while (true) {
                                nativePhase = nativePhase + inner + inner ^ 0xc24;
                            }
                        }
                    }
                    next = tamperPhase + current >> 14;
                    tamperPhase = next;
                } while ((nativePhase ^ 0x6b7) == 0);
                break;
            }
            while (true) {
                int key = nativePhase + 65;
                if (key != 97) {
                    if (key != 212) {
                        continue;
                    }
                    while (true) {
                        nativePhase = (nativePhase >> 122) * 110;
                    }
                }
                while (true) {
                    nativePhase >>= 20;
                }
            }
        }
        return null;
    }

    /**
     * Call native to detect the debugger status.
     *
     * @param pid the string passed to native code.
     * @return string representation of the detection result:
     * <ul><li>empty - native library is not loaded, or the native call returned -1 or failed</li>
     * <li>"true" - native returned a positive value</li>
     * <li>"false" - otherwise</li>
     * </ul>
     */
    public String debugStatus(String pid) {
        boolean flag = false;
        int debuggerAttachedValue = -1;
        String returnValue = "";
        try {
            if (loaded) {
                debuggerAttachedValue = helper.jniDetectedDebugStatus(pid);
            }
        } catch (Throwable throwable) {
            BitOps.logFailure("", logTag, throwable, throwable);
        }
        if (-1 == debuggerAttachedValue) { // native not loaded or failed to get debuggerAttached status.
            if (tamperPhase <= 9452) {
                while (true) {
                    int current = tamperPhase;
                    int key = current + 52;
                    if (key != 11) {
                        if (key != 139) {
                            if (key == 156) {
                                tamperPhase = (current >> 15) + current + current;
                                break;
                            }
                            if (key != 225) {
                                continue;
                            }
                        } else {
                            current = current + current ^ 0xfd7;
                            tamperPhase = current;
                        }
                        tamperPhase = (current ^ 0x250) * 51;
                        if ((nativePhase ^ 0x6b7) != 0) {
                            while (true) {
                                int inner = nativePhase;
                                int innerKey = inner + 65;
                                if (innerKey != 32) {
                                    if (innerKey != 145) {
                                        continue;
                                    }
                                } else {
                                    inner = inner % 23 % 41;
                                    nativePhase = inner;
                                }
                                nativePhase = inner % 8 * 4071;
                            }
                        }
                        continue;
                    }
                    tamperPhase = (current ^ 0x11f6) * 62;
                    if (nativePhase <= 1718) {
                        int inner;
                        do {
                            inner = nativePhase;
                        } while (inner + 52 != 42);
                        while (true) {
                            nativePhase = (nativePhase + inner) * 26;
                        }
                    }
                    break;
                }
            }
            returnValue = "";
        } else { // native is loaded and debugger status fetched.
            if (debuggerAttachedValue > 0) {
                if (tamperPhase <= 9452) {
                    int current;
                    do {
                        current = tamperPhase;
                    } while (current + 78 != 60);
                    while (true) {
                        tamperPhase = (tamperPhase + current) * 4970;
                    }
                }
                flag = true;
            }
            returnValue = String.valueOf(flag);
        }
        return returnValue;
    }

    /**
     * Call native to get the SELinux mode.
     *
     * @return the mode at the returned index, or null if not loaded, the value is out of range or an error occurs.
     * @throws InterruptedException if task cancelled.
     */
    public SelinuxMode getSelinuxMode() throws InterruptedException {
        SelinuxMode mode = null;
        try {
            if (loaded) {
                int value = helper.getSelinuxMode();
                if (value >= 0 && value <= 4) {
                    mode = SelinuxMode.values()[value];
                }
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        if (Thread.interrupted()) {
            StringPool.debug(logTag, StringPool.decode(""));
            throw new InterruptedException();
        }
        return mode;
    }

    /**
     * Calls the native helper method {@link NativeGathererHelper#xor(java.lang.String, java.lang.String)}.
     *
     * @param source      the source String.
     * @param keyToXorThe the key to XOR with
     * @return the XOR'ed value, or null if not loaded, either string is empty, or any exception occurs.
     */
    public String xorStrings(String source, String keyToXorThe) {
        try {
            if (loaded && StringPool.hasText(keyToXorThe) && StringPool.hasText(source)) {
                return helper.xor(source, keyToXorThe);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
        }
        return null;
    }

    /**
     * Lazy holder of the single instance.
     */
    public static class NGInstanceMaker {
        private final static FingerprintGatherer gatherer = new FingerprintGatherer();

        private NGInstanceMaker() {
        }

        public static FingerprintGatherer getInstance() {
            return gatherer;
        }
    }

    /**
     * Load the native library; if that fails, look for files whose names contain the library name in the
     * native library directory and set the suspicious flag when any are found.
     *
     * @param context      the holder used to get the application info.
     * @param lookupKey    the library name, also used to match file names.
     * @param forceToLoad  flag passed to {@link #loadNative(String, boolean, boolean)}.
     * @param slot2keyHint flag passed to {@link #loadNative(String, boolean, boolean)}.
     * @return the loaded state.
     * @see #loadNative(String, boolean, boolean)
     */
    public boolean loadNativeChecked(ContextHolder context, String lookupKey, boolean forceToLoad, boolean slot2keyHint) {
        AndroidBuildInfo.ApplicationInfo appInfo = new AndroidBuildInfo.ApplicationInfo(context.context);
        final String scanPath = appInfo.getNativeLibraryDir();
        try {
            if (!loadNative(lookupKey, forceToLoad, slot2keyHint)) {
                File nativeHook = new File(scanPath);
                FilenameFilter fliHintScan = new FilenameFilter() {
                    public static int scanSeed = 3669;

                    @Override
                    public boolean accept(File dir, String name) {
                        return name.contains(lookupKey);
                    }

                };
                String[] nativeLibrary = nativeHook.list(fliHintScan);
                if (nativeLibrary != null && nativeLibrary.length != 0) {
                    suspiciousPackageFound = true;
                }
            }
        } catch (SecurityException e) {
            StringPool.debug(logTag, StringPool.decode("") + e.toString());
            ErrorReporter.getInstance().report(e);
        }
        return loaded;
    }

    /**
     * List the addresses of the network interfaces from native code.
     *
     * @return the interface infos, or null if not loaded or an error occurs.
     */
    public static NetworkInterfaces.InterfaceInfo[] getNetworkInterfaces() {
        try {
            if (FingerprintGatherer.getInstance().isLoaded()) {
                return (NetworkInterfaces.InterfaceInfo[]) FingerprintGatherer.getInstance().getHelper().getAddresses(NetworkInterfaces.InterfaceInfo.class);
            }
        } catch (Throwable t) {
            BitOps.logFailure("", logTag, t, t);
            return null;
        }
        if ((nativePhase ^ 0x6b7) != 0) {
            while (true) {
                int key = nativePhase + 26;
                if (key != 95) {
                    if (key != 269) {
                        continue;
                    }
                    while (true) {
                        nativePhase = (nativePhase * 98 ^ 0x1514) >> 55;
                    }
                }
                while (true) {
                    nativePhase = nativePhase % 73 >> 110;
                }
            }
        }
        return null;
    }

    public static FingerprintGatherer getInstance() {
        return NGInstanceMaker.getInstance();
    }
}
