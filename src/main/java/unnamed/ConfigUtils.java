/*
 * Static helpers that convert key-material and output-prefix types to and from integer codes, pick
 * prefix bytes for an output type and id requirement, check and name priority codes, format
 * strings leniently, build factor info lists and call static methods by reflection. Unknown types
 * and codes end in GeneralSecurityException, and outputPrefixTypeFromInt rethrows it undeclared
 * through sneakyThrow. lenientFormat renders every argument through lenientToString, so a failing
 * toString becomes text, not an exception.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ConfigUtils {
    /**
     * Looks the code up in KeySwitchMaps.keyMaterialTypes at MathOps.ordinal(value); entries 1 to
     * 5 give e to i, and any other entry throws, naming the code via EnumNames.
     */
    public static KeyMaterialType keyMaterialTypeFromInt(int value) throws GeneralSecurityException {
        switch(KeySwitchMaps.keyMaterialTypes[MathOps.ordinal(value)]) {
        case 1:
            return KeyMaterialType.e;
        case 2:
            return KeyMaterialType.f;
        case 3:
            return KeyMaterialType.g;
        case 4:
            return KeyMaterialType.h;
        case 5:
            return KeyMaterialType.i;
        case 6:
        default:
            throw new GeneralSecurityException("Unknown KeyMaterialType: ".concat(EnumNames.keyMaterialTypeName(value)));
        }
    }

    /**
     * Returns 1 to 5 for e to i by identity; any other value, null included, throws.
     */
    public static int keyMaterialTypeToInt(KeyMaterialType type) throws GeneralSecurityException {
        if (type == KeyMaterialType.e) {
            return 1;
        } else if (type == KeyMaterialType.f) {
            return 2;
        } else if (type == KeyMaterialType.g) {
            return 3;
        } else if (type == KeyMaterialType.h) {
            return 4;
        } else if (type == KeyMaterialType.i) {
            return 5;
        } else {
            throw new GeneralSecurityException("Unknown KeyMaterialType: ".concat(String.valueOf(type)));
        }
    }

    /**
     * Fills each %s in turn with the next argument; extra arguments go in brackets at the end and
     * extra placeholders stay literal, so "x=%s" with 1, 2, 3 gives "x=1 [2, 3]" and "%s-%s" with
     * 7 gives "7-%s".
     */
    public static String lenientFormat(String template, Object... args) {
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int templateStart = 0;
        int argIndex = 0;

        int argCount;
        while(true) {
            argCount = args.length;
            if (argIndex >= argCount) {
                break;
            }

            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append(template, templateStart, placeholderStart);
            builder.append(lenientToString(args[argIndex]));
            ++argIndex;
            // Resumes the search after the two characters of the %s just consumed.
            templateStart = placeholderStart + 2;
        }

        builder.append(template, templateStart, template.length());
        if (argIndex < argCount) {
            String separator = " [";

            for(int i = argIndex; i < args.length; ++i) {
                builder.append(separator);
                builder.append(lenientToString(args[i]));
                separator = ", ";
            }

            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Returns a new list in every case, empty for null or empty input; null records and records
     * with neither a non-empty value nor an extra are skipped, and the rest stay in input order.
     */
    public static ArrayList buildEntries(List records) {
        if (records != null && !records.isEmpty()) {
            ArrayList entries = new ArrayList();
            Iterator iterator = records.iterator();

            while(iterator.hasNext()) {
                FactorRecord record = (FactorRecord)iterator.next();
                FactorInfo info = null;
                if (record != null) {
                    // A non-empty value wins over extra; the two constructors take enrolledAt, uid
                    // and displayName in different positions.
                    if (!TextUtils.isEmpty(record.value)) {
                        CoroutineUtils.checkNotEmpty(record.value);
                        info = new ValueFactorInfo(record.enrolledAt, record.uid, record.displayName, record.value);
                    } else {
                        FactorExtra extra = record.extra;
                        if (extra != null) {
                            info = new ExtraFactorInfo(record.uid, record.displayName, record.enrolledAt, extra);
                        }
                    }
                }

                if (info != null) {
                    entries.add(info);
                }
            }

            return entries;
        } else {
            return new ArrayList();
        }
    }

    /**
     * Type e needs a null idRequirement and gets GrpcFrames.EMPTY; every other type needs a
     * non-null id, then c uses compressedFrame, d and f use uncompressedFrame, and the rest throw.
     */
    public static PrefixBytes getPrefixStrategy(OutputPrefixType type, Integer idRequirement) throws GeneralSecurityException {
        if (type == OutputPrefixType.e) {
            if (idRequirement == null) {
                return GrpcFrames.EMPTY;
            }
            ElementAssertions.fail("RAW output prefix type cannot have an id requirement");
            return null;
        } else if (idRequirement == null) {
            // Reached before the type tests, so a null id throws here for any type but e, even an
            // unknown one.
            throw new GeneralSecurityException(StringUtils2.concat("idRequirement must be non-null for ", String.valueOf(type), " type"));
        } else if (type == OutputPrefixType.c) {
            return GrpcFrames.compressedFrame(idRequirement);
        } else if (type != OutputPrefixType.d && type != OutputPrefixType.f) {
            throw new GeneralSecurityException("Unknown OutputPrefixType: ".concat(String.valueOf(type)));
        } else {
            return GrpcFrames.uncompressedFrame(idRequirement);
        }
    }

    /**
     * Same lookup as keyMaterialTypeFromInt, over KeySwitchMaps.outputPrefixTypes, with entries 1
     * to 6 giving b to g; since nothing is declared, the catch passes the
     * GeneralSecurityException, or anything the lookup throws, to sneakyThrow.
     */
    public static OutputPrefixType outputPrefixTypeFromInt(int value) {
        try {
            switch(KeySwitchMaps.outputPrefixTypes[MathOps.ordinal(value)]) {
            case 1:
                return OutputPrefixType.b;
            case 2:
                return OutputPrefixType.c;
            case 3:
                return OutputPrefixType.d;
            case 4:
                return OutputPrefixType.e;
            case 5:
                return OutputPrefixType.f;
            case 6:
                return OutputPrefixType.g;
            case 7:
            default:
                throw new GeneralSecurityException("Unknown OutputPrefixType: ".concat(EnumNames.outputPrefixTypeName(value)));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only 100, 102, 104 and 105 are valid; the flag and the value go to
     * CoroutineUtils.checkArgument with the %d message.
     */
    public static void checkPriority(int priority) {
        boolean valid;
        if (priority != 100 && priority != 102 && priority != 104) {
            if (priority == 105) {
                priority = 105;
                valid = true;
            } else {
                valid = false;
            }
        } else {
            valid = true;
        }

        CoroutineUtils.checkArgument(valid, "priority %d must be a Priority.PRIORITY_* constant", priority);
    }

    /**
     * Names the four codes checkPriority accepts; any other value calls SuperCallHelper.fail and
     * returns null if that call returns.
     */
    public static String priorityName(int priority) {
        if (priority != 100) {
            if (priority != 102) {
                if (priority == 104) {
                    return "LOW_POWER";
                }

                if (priority != 105) {
                    SuperCallHelper.fail();
                    return null;
                }

                return "PASSIVE";
            }

            return "BALANCED_POWER_ACCURACY";
        }

        return "HIGH_ACCURACY";
    }

    /**
     * Returns 1 to 6 for b to g; any other type throws.
     */
    public static int outputPrefixTypeToInt(OutputPrefixType type) throws GeneralSecurityException {
        if (type.equals(OutputPrefixType.b)) {
            return 1;
        } else if (type == OutputPrefixType.c) {
            return 2;
        } else if (type == OutputPrefixType.d) {
            return 3;
        } else if (type == OutputPrefixType.e) {
            return 4;
        } else if (type == OutputPrefixType.f) {
            return 5;
        } else if (type == OutputPrefixType.g) {
            return 6;
        } else {
            throw new GeneralSecurityException("Unknown OutputPrefixType: ".concat(String.valueOf(type)));
        }
    }

    /**
     * Returns "null" for null, otherwise toString(); if toString throws, it logs a warning and
     * returns a marker such as "<pkg.Foo@1a2b threw java.lang.IllegalStateException>" made from
     * the class name and hex identity hash.
     */
    public static String lenientToString(Object value) {
        if (value == null) {
            return "null";
        } else {
            try {
                String text = value.toString();
                return text;
            } catch (Exception e) {
                String className = value.getClass().getName();
                // identityHashCode avoids calling the object's own hashCode, which could throw as
                // well.
                String hash = Integer.toHexString(System.identityHashCode(value));
                String objectToString = MathOps.buildString(new StringBuilder(className.length() + 1 + String.valueOf(hash).length()), className, "@", hash);
                Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), e);
                String exceptionName = e.getClass().getName();
                // Capacity counts 8 for "<" and " threw ", and 1 for ">".
                StringBuilder builder = new StringBuilder(objectToString.length() + 8 + exceptionName.length() + 1);
                MathOps.appendAll(builder, "<", objectToString, " threw ", exceptionName);
                builder.append(">");
                return builder.toString();
            }
        }
    }

    /**
     * Pairs each argument's type and value, finds a method declared on owner itself with exactly
     * those parameter types, and invokes it with a null receiver, so it must be static; a null
     * argument throws NullPointerException at getClass.
     */
    public static Object invokeStaticMethod(Class owner, String methodName, TypedArgument... arguments) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class[] parameterTypes = new Class[arguments.length];
        Object[] values = new Object[arguments.length];

        for(int i = 0; i < arguments.length; ++i) {
            TypedArgument argument = arguments[i];
            argument.getClass();
            parameterTypes[i] = (Class) argument.type;
            values[i] = arguments[i].value;
        }

        return owner.getDeclaredMethod(methodName, parameterTypes).invoke(null, values);
    }

    // Rethrows checked exceptions unchanged from methods that do not declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
