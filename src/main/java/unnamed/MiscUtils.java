/*
 * Unrelated static helpers that share no state, so each can be called on its own. They range from
 * small index and text conversions to building credential records and reflectively extending a
 * class loader's dex path list.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class MiscUtils {
    /**
     * Maps 0..5 to 1..6 by scanning for the value one greater than i, so 2 returns 3. Anything
     * outside that range, such as 7 or -1, falls back to 1.
     */
    public static int toOneBased(int i) {
        for (int i2 : new int[]{1, 2, 3, 4, 5, 6}) {
            if (i2 - 1 == i) {
                return i2;
            }
        }
        return 1;
    }

    public static CredentialRecord toMetadata(CredentialSpec spec) {
        // A non-empty link token selects the linking form of the record, built from the link
        // identifier and token; otherwise the plain identifier and secret are used. The linking
        // flag is copied in both cases, and the other form's fields stay unset.
        if (!TextUtils.isEmpty(spec.linkToken)) {
            String linkIdentifier = spec.linkIdentifier;
            String linkToken = spec.linkToken;
            boolean linking = spec.linking;
            CredentialRecord record = new CredentialRecord();
            Checks.checkNotEmpty(linkIdentifier);
            record.linkIdentifier = linkIdentifier;
            Checks.checkNotEmpty(linkToken);
            record.linkToken = linkToken;
            record.linking = linking;
            return record;
        }
        String identifier = spec.identifier;
        String secret = spec.secret;
        boolean linking = spec.linking;
        CredentialRecord record = new CredentialRecord();
        Checks.checkNotEmpty(identifier);
        record.identifier = identifier;
        Checks.checkNotEmpty(secret);
        record.secret = secret;
        record.linking = linking;
        return record;
    }

    public static String escapeCString(ByteSequence bytes) {
        // Quotes and backslash get a backslash, known control bytes get their letter escapes,
        // printable ASCII passes through, and every other byte becomes a three-digit octal escape.
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte a = bytes.byteAt(i);
            if (a == 34) {
                sb.append("\\\"");
            } else if (a != 39) {
                if (a != 92) {
                    switch (a) {
                        case 7:
                            sb.append("\\a");
                            break;
                        case 8:
                            sb.append("\\b");
                            break;
                        case 9:
                            sb.append("\\t");
                            break;
                        case 10:
                            sb.append("\\n");
                            break;
                        case 11:
                            sb.append("\\v");
                            break;
                        case 12:
                            sb.append("\\f");
                            break;
                        case 13:
                            sb.append("\\r");
                            break;
                        default:
                            // Bytes are signed, so values 128 to 255 arrive negative and are
                            // caught by a < 32. The masks keep only the low eight bits after sign
                            // extension, so byte -1 gives \377 and 127 gives \177.
                            if (a < 32 || a > 126) {
                                // three-digit octal escape for non-printable bytes
                                sb.append('\\');
                                sb.append((char) (((a >>> 6) & 3) + 48));
                                sb.append((char) (((a >>> 3) & 7) + 48));
                                sb.append((char) ((a & 7) + 48));
                                break;
                            } else {
                                sb.append((char) a);
                                break;
                            }
                    }
                } else {
                    sb.append("\\\\");
                }
            } else {
                sb.append("\\'");
            }
        }
        return sb.toString();
    }

    public static PrimaryKeyHandle getPrimaryKey(KeysetData keyset, KeyRegistry registry) throws GeneralSecurityException {
        // When there is no valid primary key, the failure is reported, and if that reporting call
        // returns the method yields null, so callers must handle a null handle.
        if (!KeysetChecks.hasValidPrimary(keyset)) {
            ElementAssertions.fail("keyset doesn't contain a valid primary key");
            return null;
        }
        keyset.getPrimaryKeyId();
        KeyEntry primaryKey = (KeyEntry) registry.lookup(keyset.getKeyData());
        return new PrimaryKeyHandle();
    }

    public static void checkEntryNotNull(Object obj, Object obj2) {
        // A null key is reported first, and the value is checked only when the key is present, so
        // an entry with both null yields only the key message.
        if (obj == null) {
            ErrorLogger.report("null key in entry: null=".concat(String.valueOf(obj2)));
        } else if (obj2 == null) {
            ErrorLogger.report(StringUtils2.concat("null value in entry: ", obj.toString(), "=null"));
        }
    }

    /**
     * Reaches into the class loader's pathList and appends path elements for file2 unless an
     * element already points at it. Repeated calls with the same file therefore change nothing and
     * still return true.
     */
    public static boolean installSecondaryDexes(ClassLoader classLoader, File file, File file2, boolean flag, SplitSpec spec, String str, SplitSpec secondSpec) {
        ArrayList arrayList = new ArrayList();
        Field pathListField = ReflectionHelper.findField(classLoader, "pathList");
        Object pathList;
        try {
            // A failure while reading a field reflectively is wrapped in DexInstallException with
            // code 12, naming the field, the owner type and the expected type.
            pathList = Object.class.cast(pathListField.get(classLoader));
        } catch (Exception e) {
            String fieldName = pathListField.getName();
            String ownerType = classLoader.getClass().getName();
            String valueType = Object.class.getName();
            String message = StringUtils2.concatToBuilder("Failed to get value of field ", fieldName, " of type ", ownerType, " on object of type ")
                    .append(valueType).toString();
            throw new DexInstallException(message, e, (byte) 12);
        }
        ArrayFieldAccessor dexElements = ReflectionHelper.arrayField(Object.class, "dexElements", pathList);
        List asList = Arrays.asList((Object[]) dexElements.get());
        ArrayList arrayList2 = new ArrayList();
        for (Object element : asList) {
            // str names the field on each path element that holds its File; these files are
            // gathered to test whether file2 is already installed.
            Field fileField = ReflectionHelper.findField(element, str);
            Object elementFile;
            try {
                elementFile = File.class.cast(fileField.get(element));
            } catch (Exception e) {
                String fieldName = fileField.getName();
                String ownerType = element.getClass().getName();
                String valueType = File.class.getName();
                String message = StringUtils2.concatToBuilder("Failed to get value of field ", fieldName, " of type ", ownerType, " on object of type ")
                        .append(valueType).toString();
                throw new DexInstallException(message, e, (byte) 12);
            }
            arrayList2.add((File) elementFile);
        }
        if (!arrayList2.contains(file2)) {
            Object[] args = new Object[3];
            Set set = Collections.singleton(file2);
            // makePathElements receives the single new file, the directory passed as file, and
            // arrayList, which starts empty; only this reflected call can add IOExceptions to it.
            args[0] = new ArrayList(set);
            args[1] = file;
            args[2] = arrayList;
            Class[] parameterTypes = {List.class, File.class, List.class};
            Method makePathElements = ReflectionHelper.findMethod(pathList.getClass(), "makePathElements", parameterTypes);
            Object newElements;
            try {
                newElements = Object[].class.cast(makePathElements.invoke(pathList, args));
            } catch (Exception e) {
                String message = "Failed to invoke method makePathElements on an object of type "
                        + String.valueOf(pathList.getClass());
                throw new DexInstallException(message, e, (byte) 12);
            }
            dexElements.appendAll((List) Arrays.asList((Object[]) newElements));
            // The new elements are appended before any failure is raised, so a partial install
            // stays in place even when the method then throws with code 11.
            if (!arrayList.isEmpty()) {
                DexInstallException exception = new DexInstallException("DexPathList.makeDexElement failed", (byte) 11);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    Object[] objArr = new Object[1];
                    IOException iOException = (IOException) arrayList.get(i);
                    objArr[0] = iOException;
                    Log.e("SplitCompat", "DexPathList.makeDexElement failed", iOException);
                    try {
                        Class[] argTypes = {Throwable.class};
                        // addSuppressed is looked up reflectively and any error there is
                        // swallowed, so the exception is still thrown even when its causes cannot
                        // be attached.
                        Throwable.class.getDeclaredMethod("addSuppressed", argTypes).invoke(exception, objArr);
                    } catch (Exception ignored) {
                        // attaching suppressed exceptions is best effort
                    }
                }
                // The same IOExceptions are also appended to the path list's own
                // suppressed-exception array before the throw.
                ReflectionHelper.arrayField(IOException.class, "dexElementsSuppressedExceptions", pathList).appendAll(arrayList);
                throw exception;
            }
        }
        return true;
    }
}
