/*
 * Collects the SDK's string helpers and a logger behind static methods. The lookup-style methods
 * hand back their argument untouched, and many other methods are thin aliases of one core method,
 * so changing isBlank, truncate, normalize or tagFor changes every alias at once. Hashing goes
 * through MessageDigest: digest gives MD5, hash gives SHA-256, and hexDigest and expand turn MD5
 * into lowercase hex through toHex. Every static log method forwards to the single shared Log
 * instance, which folds the extra arguments into the message and passes the first Throwable among
 * them to android.util.Log as the cause.
 */
package app.device;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collection;

// The SDK's string lookup (callers knew it also as TextUtil, StringUtil, StringDecoder, StringCodec,
// LogHelper, LogUtils, AppLog...). Its strings are hidden: the lookup hands back what it is given.
// It also carries the SDK's small string helpers and its log.
public final class StringPool {
    // Guard values the obfuscated callers set; nothing reads them back.
    public static int seedA, seedB, flowSeed, flowKey, flowGuard, flowState, flowStep, flowPhase, flowMarker,
            guardSeed, guardCounter, guardState, guardOffset, guardMask, guardLimit, opaqueState, opaqueCounter,
            scrambleSeedA, scrambleSeedB, seedState, stateA, stateB, stateSeed, stateKey, sentinelA, sentinelB,
            valueA, valueB, levelA, levelB, configCodeA, configCodeB, retryLimit, bufferLimit;

    /**
     * Log keeps no state, so one instance serves every static log call; logger and console are
     * this same object under other names, not separate loggers.
     */
    public static final Log Dev = new Log();
    public static final Log logger = Dev;
    public static final Log console = Dev;

    /**
     * All members are static, and the private constructor keeps the class from being instantiated.
     */
    private StringPool() {
    }

    /**
     * Returns its argument as is, null included; decode, reveal, text and unscramble below behave
     * the same way.
     */
    public static String lookup(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String reveal(String s) {
        return s;
    }

    public static String text(String s) {
        return s;
    }

    public static String unscramble(String s) {
        return s;
    }

    /**
     * Null counts as empty, so callers need no separate null check; a string of spaces is not
     * empty here, unlike in isBlank.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Trims before testing, so a string of only spaces and tabs is blank; String.trim strips only
     * characters up to U+0020, so a non-breaking space still counts as text.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean hasText(String s) {
        return !isBlank(s);
    }

    public static boolean isValid(String s) {
        return !isBlank(s);
    }

    /**
     * Cuts to the first max UTF-16 chars, so ("abcdef", 4) gives "abcd"; null, or a string no
     * longer than max, comes back unchanged. A negative max makes substring throw for any non-null
     * string, so callers must pass zero or more.
     */
    public static String truncate(String s, int max) {
        return s != null && s.length() > max ? s.substring(0, max) : s;
    }

    public static String limitLength(String s, int max) {
        return truncate(s, max);
    }

    /**
     * A null collection gives null. A separator goes before a value only once the builder already
     * holds text, so ["a", "", "b"] with "," gives "a,b" when skipEmpty is true and "a,,b" when
     * false, while a leading empty value adds no separator: ["", "b"] gives "b" either way. A null
     * element with skipEmpty false is appended as the text null.
     */
    public static String join(Collection<String> values, String separator, boolean skipEmpty) {
        if (values == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            if (skipEmpty && isEmpty(v)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(v);
        }
        return sb.toString();
    }

    /**
     * A null s or an empty target returns s untouched, which also keeps String.replace from
     * inserting the replacement between every character. With all false the target is quoted so
     * regex characters in it match literally, but replaceFirst still reads $ and backslash in the
     * replacement as group references and escapes.
     */
    public static String replace(String s, String target, String replacement, boolean all) {
        if (s == null || isEmpty(target)) {
            return s;
        }
        return all ? s.replace(target, replacement) : s.replaceFirst(java.util.regex.Pattern.quote(target), replacement);
    }

    /**
     * Only trims, and null stays null; format is the same call under another name.
     */
    public static String normalize(String s) {
        return s == null ? null : s.trim();
    }

    public static String format(String s) {
        return normalize(s);
    }

    /**
     * Form-style encoding in UTF-8: a space becomes + and & becomes %26, so "a b&c" gives
     * "a+b%26c". UTF-8 is always supported, so the fallback that returns s unencoded is not
     * expected to run; a null s must be kept out by the caller, as encode does.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Each character is SecureRandom.nextInt(36) mapped by Character.forDigit in base 36, so the
     * output uses only 0-9 and lowercase a-z, and a new SecureRandom is made on every call. A
     * negative length throws from the StringBuilder constructor.
     */
    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(Character.forDigit(random.nextInt(36), 36));
        }
        return sb.toString();
    }

    /**
     * Takes the UTF-8 bytes, then Base64 without line breaks but with padding, so "hi" gives
     * "aGk=".
     */
    public static String encodeString(String s) {
        return s == null ? null : encodeBytes(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String encodeBytes(byte[] b) {
        return b == null ? null : Base64.encodeToString(b, Base64.NO_WRAP);
    }

    /**
     * MD5 yields 16 bytes; null input and a missing algorithm both give null, so callers cannot
     * tell the two cases apart.
     */
    public static byte[] digest(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Hashes the UTF-8 bytes, so the same text always gives the same 16 bytes.
     */
    public static byte[] digest(String s) {
        return s == null ? null : digest(s.getBytes(StandardCharsets.UTF_8));
    }

    // The SHA-256 of the data, null when there is none.
    public static byte[] hash(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * data must not be null. Each byte is masked to 0..255 before formatting, so -1 gives "ff" and
     * 10 gives "0a", and the output is always twice the input length.
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Gives MD5 as 32 lowercase hex characters, or null when digest gives null, since toHex itself
     * does not accept null.
     */
    public static String hexDigest(byte[] data) {
        byte[] d = digest(data);
        return d == null ? null : toHex(d);
    }

    public static String encode(String s) {
        return s == null ? null : urlEncode(s);
    }

    // Grows a short id to a 32-character hex digest of itself.
    public static String expand(String s) {
        // Because the UTF-8 hashing depends only on the text, StrongAuthKeys gets the same alias
        // each time it rebuilds one from the same org id and context.
        return s == null ? null : hexDigest(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String getAppVersion() {
        return lookup("");
    }

    public static String getBuildId() {
        return lookup("");
    }

    /**
     * c must not be null. Simple names drop the package, so two classes with the same simple name
     * in different packages share a tag.
     */
    public static String tagFor(Class<?> c) {
        return c.getSimpleName();
    }

    public static String tagOf(Class<?> c) {
        return tagFor(c);
    }

    public static String getTag(Class<?> c) {
        return tagFor(c);
    }

    public static String makeLogTag(Class<?> c) {
        return tagFor(c);
    }

    public static String classTag(Class<?> c) {
        return tagFor(c);
    }

    /**
     * log, debug, debugE and logInfo all go to Log.log and so write at debug priority; warn and
     * logWarning go to warn; error, logError and logFatal go to error.
     */
    public static void log(String tag, String msg, Object... more) {
        Dev.log(tag, msg, more);
    }

    public static void debug(String tag, String msg, Object... more) {
        Dev.log(tag, msg, more);
    }

    public static void debugE(String tag, String msg, Object... more) {
        Dev.log(tag, msg, more);
    }

    public static void logInfo(String tag, String msg, Object... more) {
        Dev.log(tag, msg, more);
    }

    public static void warn(String tag, String msg, Object... more) {
        Dev.warn(tag, msg, more);
    }

    public static void logWarning(String tag, String msg, Object... more) {
        Dev.warn(tag, msg, more);
    }

    public static void error(String tag, String msg, Object... more) {
        Dev.error(tag, msg, more);
    }

    public static void logError(String tag, String msg, Object... more) {
        Dev.error(tag, msg, more);
    }

    public static void logFatal(String tag, String msg, Object... more) {
        Dev.error(tag, msg, more);
    }

    /**
     * A stateless wrapper over android.util.Log: every public method builds the message with text
     * and the cause with cause, then picks a priority, and the many names are aliases of debug,
     * info, warn or error.
     */
    public static final class Log {
        /**
         * String.valueOf turns a null msg into "null". Each non-Throwable extra is appended after
         * one space, with null extras written as "null", so ("start", 3, ex) gives "start 3" and
         * ex is left to cause.
         */
        private static String text(String msg, Object... more) {
            StringBuilder sb = new StringBuilder(String.valueOf(msg));
            for (Object o : more) {
                if (!(o instanceof Throwable)) {
                    sb.append(' ').append(o);
                }
            }
            return sb.toString();
        }

        /**
         * Only the first Throwable is used, and later ones are dropped from both the text and the
         * cause. Returns null when there is none, which the android.util.Log overloads accept as
         * no stack trace.
         */
        private static Throwable cause(Object... more) {
            for (Object o : more) {
                if (o instanceof Throwable) {
                    return (Throwable) o;
                }
            }
            return null;
        }

        /**
         * Logs at debug priority. debug, verbose, logDebug, logMessage and logWithDetail all land
         * here, so verbose is not written at verbose priority.
         */
        public void log(String tag, String msg, Object... more) {
            android.util.Log.d(tag, text(msg, more), cause(more));
        }

        public void debug(String tag, String msg, Object... more) {
            log(tag, msg, more);
        }

        public void verbose(String tag, String msg, Object... more) {
            log(tag, msg, more);
        }

        public void logDebug(String tag, String msg, Object... more) {
            log(tag, msg, more);
        }

        public void logMessage(String tag, String msg, Object... more) {
            log(tag, msg, more);
        }

        public void logWithDetail(String tag, String msg, Object... more) {
            log(tag, msg, more);
        }

        public void info(String tag, String msg, Object... more) {
            android.util.Log.i(tag, text(msg, more), cause(more));
        }

        public void logInfo(String tag, String msg, Object... more) {
            info(tag, msg, more);
        }

        public void warn(String tag, String msg, Object... more) {
            android.util.Log.w(tag, text(msg, more), cause(more));
        }

        public void logWarning(String tag, String msg, Object... more) {
            warn(tag, msg, more);
        }

        public void error(String tag, String msg, Object... more) {
            android.util.Log.e(tag, text(msg, more), cause(more));
        }

        public void logError(String tag, String msg, Object... more) {
            error(tag, msg, more);
        }

        public void logFailure(String tag, String msg, Object... more) {
            error(tag, msg, more);
        }
    }
}
