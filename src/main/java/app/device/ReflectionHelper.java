/*
 * Wraps java.lang.reflect for classes that may be absent. loadClass resolves a ValidClass entry to
 * a Class, findMethod and getFields look up public members, newInstance calls a public
 * constructor, and invoke runs a method. Each helper accepts the null the previous one may return.
 * A chain such as invoke(target, findMethod(loadClass(x), name)) therefore yields null at the
 * first missing link.
 */
package app.device;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Reaches optional platform and Play-services classes by name. A class, method or call that is not
// there gives null rather than an error.
class ReflectionHelper {
    enum ValidClass {
        WINDOW_MANAGER, STAT_FS, CONNECTIVITY_MANAGER, GOOGLE_ADVERTISING_ID, GOOGLE_ADVERTISING_INFO, GOOGLE_API,
        GOOGLE_API_BUILDER, GOOGLE_API_CLIENT, GOOGLE_AVAILABILITY, GOOGLE_CONNECTION_CALL_BACK, GOOGLE_FAILED_CALL_BACK,
        GOOGLE_PENDING_RESULT, GOOGLE_PLAY_UTILS, GOOGLE_RESULT_CALL_BACK, GOOGLE_STATUS;

        // The class names are hidden strings.
        final String className = StringPool.lookup("");
    }

    private static final String logTag = StringPool.tagFor(ReflectionHelper.class);

    /**
     * LinkageError is caught as well, so a class that is present but fails to link or initialise
     * also gives null.
     */
    static Class<?> loadClass(ValidClass valid) {
        try {
            return Class.forName(valid.className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    static Class<?> getValidClass(ValidClass valid) {
        return loadClass(valid);
    }

    static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        if (type == null || name == null) {
            return null;
        }
        try {
            // getMethod finds only public methods, inherited ones included, and the parameter
            // types must match exactly.
            return type.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }

    static Field[] getFields(Class<?> type) {
        try {
            // getFields returns only public fields, inherited ones included.
            return type == null ? null : type.getFields();
        } catch (SecurityException e) {
            return null;
        }
    }

    static Object newInstance(Class<?> type, Class<?>[] parameterTypes, Object[] args) {
        if (type == null) {
            return null;
        }
        try {
            // Only a public constructor whose parameter types match exactly is found. Reflection
            // errors and bad arguments are logged and give null.
            Constructor<?> constructor = type.getConstructor(parameterTypes);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException | IllegalArgumentException | SecurityException e) {
            StringPool.Dev.log(logTag, e.toString());
            return null;
        }
    }

    static Object invoke(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            // A null target is used for static methods.
            return method.invoke(target, args);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            StringPool.Dev.log(logTag, e.toString());
        } catch (InvocationTargetException e) {
            ErrorReporter.getInstance().report(e.getCause());
        }
        return null;
    }

    /**
     * Same as invoke; both names lead to the same path.
     */
    static Object invokeMethod(Object target, Method method, Object... args) {
        return invoke(target, method, args);
    }
}
