/*
 * Calls into an optional widgets library by reflection. Each call loads a helper class by name and
 * runs the library's startup through cached methods. It then invokes a named method on the
 * helper's INSTANCE object. A missing helper class is logged and ignored; any other failure is
 * unwrapped from its invocation wrapper and rethrown unchecked.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class WidgetsLoader {
    public final Context context;
    public final String widgetsHelperClassName;
    public final String koinInitializerClassName;
    public final String appInitializerClassName;
    public final LazyValue lazyLifecycleClass;
    public final LazyValue lazyKoinInitClass;
    public final LazyValue lazyGetInstanceMethod;
    public final LazyValue lazyDiscoverMethod;

    public WidgetsLoader(Context context) {
        context.getClass();
        this.context = context;
        this.widgetsHelperClassName = "com.velrilio.widgets.lib.utils.WidgetsHelper";
        this.koinInitializerClassName = "com.velrilio.widgets.lib.KoinInitializer";
        this.appInitializerClassName = "androidx.startup.AppInitializer";
        LazyInitializer lazyInitializer = new LazyInitializer(this, (byte) 0);
        this.lazyLifecycleClass = LazyFactory.lazy(lazyInitializer);
        this.lazyKoinInitClass = LazyFactory.lazy(new LazyInitializer(this, (byte) 1));
        this.lazyGetInstanceMethod = LazyFactory.lazy(new LazyInitializer(this, (byte) 2));
        this.lazyDiscoverMethod = LazyFactory.lazy(new LazyInitializer(this, (byte) 3));
    }

    public static Class loadClass(String str) throws ClassNotFoundException {
        // Prefers the current thread's context class loader and initializes the class as it loads;
        // without a context loader it falls back to Class.forName.
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        if (contextClassLoader == null) {
            return Class.forName(str);
        }
        Class<?> cls = Class.forName(str, true, contextClassLoader);
        cls.getClass();
        return cls;
    }

    public final void invokeWidgetMethod(String methodName, Class[] parameterTypes, Object... args) {
        try {
            Class helperClass;
            try {
                helperClass = loadClass(this.widgetsHelperClassName);
            } catch (ClassNotFoundException e) {
                // In a build without the widgets library, every call becomes a logged no-op rather
                // than an error.
                WidgetLog.warn("Widget feature is not available in this app build", e);
                return;
            }
            // Initialize the widgets library through the app initializer before calling the helper
            try {
                // The first cached method is called statically with the context, and its result is
                // the receiver of the second, which gets the cached Class value. This runs on
                // every call, before the helper method.
                Object initializer = ((Method) this.lazyGetInstanceMethod.getValue()).invoke(null, this.context);
                ((Method) this.lazyDiscoverMethod.getValue()).invoke(initializer, (Class) this.lazyLifecycleClass.getValue());
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // Unwraps the invocation wrapper so callers see the library's own exception; a
                // wrapper with no cause is rethrown as it is.
                throw cause != null ? cause : e;
            }
            try {
                // The helper must expose a public static INSTANCE field and a public method with
                // exactly these parameter types; otherwise getField or getMethod throws, and that
                // error is rethrown.
                Object instance = helperClass.getField("INSTANCE").get(null);
                helperClass.getMethod(methodName, Arrays.copyOf(parameterTypes, parameterTypes.length)).invoke(instance, Arrays.copyOf(args, args.length));
                return;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause != null ? cause : e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked throwable passes through unchanged; the
        // return type lets callers write throw to end a branch.
        throw (T) thrown;
    }
}
