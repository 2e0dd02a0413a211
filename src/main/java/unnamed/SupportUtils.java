/*
 * Groups static helpers: byte range comparison, hex formatting, fixed-width BigInteger bytes,
 * Bundle building from pairs, JSON conversion, Result-style failure wrapping, Room-style flow
 * subscriptions and keystore key generation. The instance side runs an UPDATE on icons_entity and
 * routes log calls to subclasses. updateEntity prepares the SQL from getUpdateSql, binds it
 * through bindEntity, executes, closes and then notifies observers. The telemetry logger is cached
 * in a static field under the class lock.
 */
package unnamed;

import com.getcapacitor.JSObject;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.crypto.KeyGenerator;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;

public abstract class SupportUtils {
    public static final ConverterEntry converterRegistry;
    public static final Codec DEFAULT_CODEC;
    public static final LockObject LOCK;
    /**
     * Set lazily by getTelemetryLogger and reused for every later call.
     */
    public static WidgetUtils telemetryLogger;
    public static UpdateHolder pendingUpdate;

    static {
        LOCK = new LockObject();
        DEFAULT_CODEC = new Codec((byte) 11);
        Class<FromType> fromType = FromType.class;
        Class<ToType> toType = ToType.class;
        SuperCallHelper converter = new SuperCallHelper((byte) 19);
        ConverterEntry entry = new ConverterEntry(fromType, toType, converter);
        converterRegistry = entry;
    }

    public static EmptyHolder newEmptyHolder() {
        return new EmptyHolder(null);
    }

    /**
     * Compares i3 bytes of bArr from index i with bArr2 from index i2. Example: i=1, i2=0, i3=2
     * checks bArr[1] against bArr2[0] and bArr[2] against bArr2[1]. A zero count returns true.
     * Out-of-range indices throw ArrayIndexOutOfBoundsException.
     */
    public static final boolean rangeEquals(int i, int i2, int i3, byte[] bArr, byte[] bArr2) {
        byte b1;
        byte b2;

        bArr.getClass();
        bArr2.getClass();
        for (int i4 = 0; i4 < i3; i4++) {
            int i5 = i4 + i;
            b1 = bArr[i5];
            int i6 = i4 + i2;
            b2 = bArr2[i6];
            if (b1 != b2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one JSObject per KeyedValues entry from its key and a JSONArray of its set values,
     * and collects those objects in list order.
     */
    public static final JSONArray toJsonArray(List list) {
        JSONArray list2 = new JSONArray();
        for (KeyedValues entry : (List<KeyedValues>) list) {
            JSObject object = new JSObject();
            String key = entry.key;
            Set values = (Set) entry.values;
            // A null value set throws here rather than producing an empty array.
            values.getClass();
            JSONArray lvList = new JSONArray(values);
            object.putArray(lvList, key);
            list2.put(object);
        }
        return list2;
    }

    /**
     * Erasure turns the cast to T into a no-op, so this rethrows any Throwable, checked ones
     * included, without declaring it. It never actually returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public void appendToList(ListBuilder listBuilder, Object obj) {
        ListItem item = (ListItem) obj;
        // Null items are skipped. The holder's items must be an ArrayList or the cast throws.
        if (item != null) {
            ((ArrayList) listBuilder.holder.items).add(item);
        }

    }

    /**
     * Fills the four placeholders of getUpdateSql in order: epic, expiry, image, then epic again.
     */
    public void bindEntity(DatabaseCursor boundDatabaseQuery, Object iDQCaptureFieldViewDataObject) {
        boundDatabaseQuery.getClass();
        iDQCaptureFieldViewDataObject.getClass();
        final ExpiringIcon iconsEntity = (ExpiringIcon) iDQCaptureFieldViewDataObject;
        String epic = iconsEntity.epic;
        boundDatabaseQuery.bindString(1, epic);
        boundDatabaseQuery.bindLong(2, iconsEntity.expiresAt);
        boundDatabaseQuery.bindBlob(3, iconsEntity.data);
        // The fourth placeholder is the WHERE key, so the row is matched by the same epic that is
        // also written back to it.
        boundDatabaseQuery.bindString(4, epic);
    }

    public String getUpdateSql() {
        return "UPDATE `icons_entity` SET `epic` = ?,`expiry` = ?,`image` = ? WHERE `epic` = ?";
    }

    /**
     * A null entity is a no-op: no statement is prepared and no change is announced.
     */
    public void updateEntity(SupportDatabase supportDatabase, Object obj) {
        if (obj == null) {
            return;
        }
        final String updateSQL = getUpdateSql();
        final DatabaseCursor statement = supportDatabase.prepareStatement(updateSQL);
        // When bind or execute throws, the statement is closed with that throwable and the
        // throwable is rethrown. Observers are then not notified.
        try {
            bindEntity(statement, obj);
            statement.execute();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                DelayUtil.closeSafely(statement, th);
            }
        }
        // On success the statement is closed with no pending error. Only after that are the
        // database's observers told about the change.
        DelayUtil.closeSafely(statement, null);
        FlowFactory.notifyChange(supportDatabase);
    }

    public void logIfEnabled(LogLevel2 logLevel2, String str) {
        // The message is passed to log when the given level is at or after NONE in the enum's
        // order.
        if (LogLevel2.NONE.compareTo(logLevel2) <= 0) {
            log(logLevel2, str);
        }
    }

    public abstract void log(LogLevel2 normalizedHost, String str);

    public abstract int getMinLevel();

    public abstract String getTag();

    /**
     * Turns each pair into one Bundle entry, with the first component as the String key and the
     * second as the value. The value's runtime type picks the put method. A later pair with the
     * same key overwrites an earlier one. An unsupported type logs a message and returns null,
     * dropping every entry added so far.
     */
    public static final Bundle pairsToBundle(final Pair... pairArr) {
        Bundle bundle = new Bundle(pairArr.length);
        final int length = pairArr.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                return bundle;
            }
            String obj3 = (String) pairArr[i].a;
            Object obj = pairArr[i].b;
            // A null value is stored as a null String under its key.
            if (obj == null) {
                bundle.putString(obj3, null);
            } else {
                if (obj instanceof Boolean) {
                    bundle.putBoolean(obj3, (Boolean) obj);
                } else {
                    if (obj instanceof Byte) {
                        bundle.putByte(obj3, ((Number) obj).byteValue());
                    } else {
                        if (obj instanceof Character) {
                            bundle.putChar(obj3, (Character) obj);
                        } else {
                            if (obj instanceof Double) {
                                bundle.putDouble(obj3, ((Number) obj).doubleValue());
                            } else {
                                if (obj instanceof Float) {
                                    bundle.putFloat(obj3, ((Number) obj).floatValue());
                                } else {
                                    if (obj instanceof Integer) {
                                        bundle.putInt(obj3, ((Number) obj).intValue());
                                    } else {
                                        if (obj instanceof Long) {
                                            bundle.putLong(obj3, ((Number) obj).longValue());
                                        } else {
                                            if (obj instanceof Short) {
                                                bundle.putShort(obj3, ((Number) obj).shortValue());
                                            } else {
                                                if (obj instanceof Bundle) {
                                                    bundle.putBundle(obj3, (Bundle) obj);
                                                } else {
                                                    // String goes through this CharSequence branch,
                                                    // because the check comes before Serializable.
                                                    if (obj instanceof CharSequence) {
                                                        bundle.putCharSequence(obj3, (CharSequence) obj);
                                                    } else {
                                                        if (obj instanceof Parcelable) {
                                                            bundle.putParcelable(obj3, (Parcelable) obj);
                                                        } else {
                                                            if (obj instanceof boolean[]) {
                                                                boolean[] boolValues = (boolean[]) obj;
                                                                bundle.putBooleanArray(obj3, boolValues);
                                                            } else {
                                                                if (obj instanceof byte[]) {
                                                                    byte[] byteValues = (byte[]) obj;
                                                                    bundle.putByteArray(obj3, byteValues);
                                                                } else {
                                                                    if (obj instanceof char[]) {
                                                                        char[] charValues = (char[]) obj;
                                                                        bundle.putCharArray(obj3, charValues);
                                                                    } else {
                                                                        if (obj instanceof double[]) {
                                                                            double[] doubleValues = (double[]) obj;
                                                                            bundle.putDoubleArray(obj3, doubleValues);
                                                                        } else {
                                                                            if (obj instanceof float[]) {
                                                                                float[] floatValues = (float[]) obj;
                                                                                bundle.putFloatArray(obj3, floatValues);
                                                                            } else {
                                                                                if (obj instanceof int[]) {
                                                                                    int[] integerValues = (int[]) obj;
                                                                                    bundle.putIntArray(obj3, integerValues);
                                                                                } else {
                                                                                    if (obj instanceof long[]) {
                                                                                        long[] longValues = (long[]) obj;
                                                                                        bundle.putLongArray(obj3, longValues);
                                                                                    } else {
                                                                                        if (obj instanceof short[]) {
                                                                                            short[] shortValues = (short[]) obj;
                                                                                            bundle.putShortArray(obj3, shortValues);
                                                                                        } else {
                                                                                            // For object arrays the element class, not the array
                                                                                            // class, picks the put method. Example: a String[]
                                                                                            // has component String and goes to putStringArray.
                                                                                            if (obj instanceof Object[]) {
                                                                                                Class<?> objectValues = obj.getClass().getComponentType();
                                                                                                objectValues.getClass();
                                                                                                // The order decides overlapping types. Parcelable
                                                                                                // arrays win first, then String, CharSequence and
                                                                                                // Serializable component types.
                                                                                                if (Parcelable.class.isAssignableFrom(objectValues)) {
                                                                                                    bundle.putParcelableArray(obj3, (Parcelable[]) obj);
                                                                                                } else {
                                                                                                    if (String.class.isAssignableFrom(objectValues)) {
                                                                                                        String[] stringValues = (String[]) obj;
                                                                                                        bundle.putStringArray(obj3, stringValues);
                                                                                                    } else {
                                                                                                        if (CharSequence.class.isAssignableFrom(objectValues)) {
                                                                                                            CharSequence[] charSequenceValues = (CharSequence[]) obj;
                                                                                                            bundle.putCharSequenceArray(obj3, charSequenceValues);
                                                                                                        } else {
                                                                                                            if (Serializable.class.isAssignableFrom(objectValues)) {
                                                                                                                // The whole array is stored as one Serializable
                                                                                                                // value.
                                                                                                                bundle.putSerializable(obj3, (Serializable) obj);
                                                                                                            } else {
                                                                                                                // Any other component type logs and aborts the whole
                                                                                                                // Bundle.
                                                                                                                CoroutineErrors.logConcat("Illegal value array type ", objectValues.getCanonicalName(), " for key \"", obj3, 34);
                                                                                                                return null;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            } else {
                                                                                                // Non-array values that none of the earlier branches
                                                                                                // claimed are tried as Serializable, then IBinder,
                                                                                                // Size and SizeF.
                                                                                                if (obj instanceof Serializable) {
                                                                                                    bundle.putSerializable(obj3, (Serializable) obj);
                                                                                                } else {
                                                                                                    if (obj instanceof IBinder) {
                                                                                                        bundle.putBinder(obj3, (IBinder) obj);
                                                                                                    } else {
                                                                                                        if (obj instanceof Size) {
                                                                                                            Api26Impl.putSize(bundle, obj3, (Size) obj);
                                                                                                        } else {
                                                                                                            if (!(obj instanceof SizeF)) {
                                                                                                                CoroutineErrors.logConcat("Illegal value type ", obj.getClass().getCanonicalName(), " for key \"", obj3, 34);
                                                                                                                return null;
                                                                                                            }
                                                                                                            Api26Impl.putSizeF(bundle, obj3, (SizeF) obj);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            i++;
        }
    }

    /**
     * Checks that a range of j3 bytes at offset j2 fits inside size j. It throws
     * ArrayIndexOutOfBoundsException listing all three values when it does not.
     */
    public static final void checkOffsetAndCount(long j, long j2, long j3) {
        // OR-ing offset and count is negative if either one is negative. Using j - j2 < j3 instead
        // of j2 + j3 > j avoids overflow. Example: size 10, offset 4, count 7 gives 6 < 7, so it
        // throws.
        if ((j2 | j3) < 0 || j2 > j || j - j2 < j3) {
            throw new ArrayIndexOutOfBoundsException("size=" + j + " offset=" + j2 + " byteCount=" + j3);
        }
    }

    /**
     * Requires a non-null throwable and wraps it in a Failure value.
     */
    public static final Failure wrapFailure(final Throwable th) {
        th.getClass();
        return new Failure(th);
    }

    /**
     * Resolves the requested table names through the registry's tracker and observes those tables.
     * The flow of notifications is wrapped in a FlowSubscription together with the source, the
     * flag z and the mapping function.
     */
    public static final FlowSubscription createFlowSubscription(FlowSource source, boolean z, String[] strArr, Function1 function1) {
        FlowRegistry registry = source.getRegistry();
        // The names are copied, so resolveTables works on its own array rather than the caller's.
        String[] copy = Arrays.copyOf(strArr, strArr.length);
        ObserverTracker tracker = registry.tracker;
        // Yields the resolved names and their numeric ids as a pair. Both must be non-null for the
        // observer.
        Pair resolvedTables = tracker.resolveTables(copy);
        String[] tableNames = (String[]) resolvedTables.a;
        int[] tableIds = (int[]) resolvedTables.b;
        tableNames.getClass();
        tableIds.getClass();
        TableObserver observer = new TableObserver(tracker, tableIds, tableNames, null);
        FlowBuilder flowBuilder = new FlowBuilder(observer, (byte) 1);
        // The observer flow is buffered with the given arguments before it is wrapped.
        return new FlowSubscription(FlowOperators.buffer(flowBuilder, -1, 2), source, z, function1);
    }

    /**
     * Formats a byte as exactly two hex characters looked up in HEX_DIGITS, keeping a leading
     * zero.
     */
    public static final String byteToHex(byte b) {
        final char[] hexDigits;
        hexDigits = ZendeskFactory.HEX_DIGITS;
        final char [] cArr = new char[2];
        // Masking after the shift cancels sign extension. Example: (byte)0xAB is -85, and -85 >> 4
        // is -6, which masked with 15 gives index 10. The low nibble gives index 11.
        cArr[0] = hexDigits[b >> 4 &15];
        cArr[1] = hexDigits[b & 15];
        return new String(cArr);
    }

    /**
     * Returns the process-wide telemetry logger, creating it on the first call. Later calls return
     * the cached instance whatever i is.
     */
    public static WidgetUtils getTelemetryLogger(Context context, int i) {
        WidgetUtils logger;
        synchronized (SupportUtils.class) {
            // A real logger is attempted only on API 30 and above. Otherwise it falls through to
            // the no-op logger.
            if (SupportUtils.telemetryLogger == null && Build.VERSION.SDK_INT >= 30) {
                // The preference defaults to on when i is 5 or 3 and to off for any other value. A
                // stored preference overrides this default.
                boolean telemetryOnValue = i == 5 || i == 3;
                if (WidgetUtils.getPreferences(context).getBoolean("android.net.http.EnableTelemetry", telemetryOnValue)) {
                    try {
                        SupportUtils.telemetryLogger = new CronetTelemetryLogger();
                    } catch (Exception th) {
                        // Creation failure is logged and left null, so the no-op logger below is
                        // cached in its place.
                        Log.e("t22", "Exception creating an instance of CronetLoggerImpl", th);
                    }
                }
            }
            logger = SupportUtils.telemetryLogger;
            // Once the no-op logger is cached, the field is no longer null, so later calls never
            // retry the real logger.
            if (logger == null) {
                logger = new NoOpTelemetryLogger();
                SupportUtils.telemetryLogger = logger;
            }
        }
        return logger;
    }

    /**
     * Creates an AES key in the Android keystore under alias str, for encryption and decryption
     * (purpose flags 1|2). It is 256 bits long and limited to GCM with no padding.
     */
    public static void generateKey(String str) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenParameterSpec build = new KeyGenParameterSpec.Builder(str, 3).setKeySize(256).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        keyGenerator.init(build);
        keyGenerator.generateKey();
    }

    /**
     * Formats an int as unsigned hex without leading zeros, so negative values give eight digits.
     */
    public static final String intToHex(int i) {
        // Zero is handled first because the zero-skip loop would otherwise skip every digit.
        if (i == 0) return "0";
        char[] chars = ZendeskFactory.HEX_DIGITS;
        // Splits the int into eight 4-bit nibbles, most significant first, and maps each through
        // HEX_DIGITS.
        char[] digits = new char[]{chars[i >> 28 & 15], chars[i >> 24 & 15], chars[i >> 20 & 15], chars[i >> 16 & 15], chars[i >> 12 & 15], chars[i >> 8 & 15], chars[i >> 4 & 15], chars[i & 15]};
        int start = 0;
        // skip leading zero digits
        for (; start < 8 && digits[start] == '0'; start++) {}
        // Example: i=255 gives nibbles 0,0,0,0,0,0,15,15, so start stops at 6 and characters 6 to
        // 8 are used.
        return kotlin.text.b.h(digits, start, 8);
    }

    /**
     * Maps a single-bit type flag to its bit position. Example: 64 maps to 6. Values that are not
     * one of the ten powers of two from 1 to 512 log a message and return 0, which is the same
     * result as type 1.
     */
    public static int typeToIndex(int i) {
        switch (i) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            case 512:
                return 9;
            default:
                CoroutineErrors.logMessage(RequestHeader.withPrefix(i, "type needs to be >= FIRST and <= LAST, type="));
                return 0;
        }
    }

    /**
     * Turns a ThrowableWrapper into a Failure carrying the same throwable. Any other object is
     * returned unchanged as a success value.
     */
    public static final Object wrapResult(Object obj) {
        if (obj instanceof ThrowableWrapper) {
            ResultFactory factory = ResultBox.factory;
            return wrapFailure(((ThrowableWrapper) obj).throwable);
        }
        ResultFactory factory2 = ResultBox.factory;
        return obj;
    }

    /**
     * Runs the block immediately on the caller's thread through a SuspendingRunner that shares the
     * caller's continuation and context. It returns whatever the undispatched start returns.
     */
    public static final Object runCoroutine(Function2 function2, Continuation continuation) {
        SuspendingRunner suspendingRunner = new SuspendingRunner(continuation, continuation.getContext());
        Object runUndispatched = CloseHelper.runUndispatched(suspendingRunner, true, suspendingRunner, function2);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return runUndispatched;
    }

    /**
     * Rethrows the exception held by a Failure, without wrapping it. Any other value returns
     * normally.
     */
    public static final void throwIfFailed(Object obj) {
        try {
            if (obj instanceof Failure) {
                throw ((Failure) obj).exception;
            }
        } catch (Throwable th) {
            // sneakyThrow lets a checked exception escape a method that declares none.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns the BigInteger's two's-complement bytes. Negative input logs a message and returns
     * null.
     */
    public static byte[] toUnsignedBytes(BigInteger bigInteger) {
        int signum = bigInteger.signum();
        if (signum == -1) {
            CoroutineErrors.logMessage("n must not be negative");
            return null;
        }
        // toByteArray adds a leading zero byte when the top bit is set. Example: 255 becomes
        // {0x00, 0xFF}, two bytes.
        return bigInteger.toByteArray();
    }

    /**
     * Encodes a non-negative BigInteger as exactly i big-endian bytes. It strips a sign byte or
     * left-pads as needed, and reports failure with null when the value does not fit.
     */
    public static byte[] toFixedLengthBytes(BigInteger bigInteger, int i) {
        if (bigInteger.signum() != -1) {
            byte[] byteArray = bigInteger.toByteArray();
            int length = byteArray.length;
            if (length == i) {
                return byteArray;
            }
            // Example with i=2: 65535 gives {0x00, 0xFF, 0xFF}, length 3, which equals i+1.
            int i2 = i + 1;
            if (length <= i2) {
                if (length == i2) {
                    // A first byte that is not zero means the value needs more than i bytes.
                    // Example: 65536 gives {0x01, 0x00, 0x00}, which fails.
                    if (byteArray[0] != 0) {
                        ElementAssertions.fail("integer too large");
                        return null;
                    }
                    // Drops the sign byte only, leaving exactly i bytes.
                    byte[] copyOfRange = Arrays.copyOfRange(byteArray, 1, length);
                    return copyOfRange;
                }
                // Shorter arrays are right-aligned in a zeroed array. Example with i=2: 1 gives
                // {0x01}, which becomes {0x00, 0x01}.
                byte[] bArr = new byte[i];
                System.arraycopy(byteArray, 0, bArr, i - byteArray.length, byteArray.length);
                return bArr;
            }
            // Two or more bytes over i can never fit, whatever the first byte is.
            ElementAssertions.fail("integer too large");
            return null;
        }
        // Negative input logs a message and returns null.
        CoroutineErrors.logMessage("integer must be nonnegative");
        return null;
    }
}
