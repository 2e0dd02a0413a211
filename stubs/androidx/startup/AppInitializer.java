// Stand-in for androidx.startup (an AAR): starts each component once per application, its dependencies first.
package androidx.startup;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public final class AppInitializer {

    private static AppInitializer instance;

    private final Context context;
    private final Map<Class<?>, Object> initialized = new HashMap<>();

    private AppInitializer(Context context) {
        this.context = context;
    }

    /** One per application: a new application (a new process) starts its components anew. */
    public static synchronized AppInitializer getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new AppInitializer(application);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T initializeComponent(Class<? extends Initializer<T>> component) {
        if (initialized.containsKey(component)) {
            return (T) initialized.get(component);
        }
        try {
            Initializer<T> initializer = component.getDeclaredConstructor().newInstance();
            for (Class<? extends Initializer<?>> dependency : initializer.dependencies()) {
                // A dependency cycle recurses until StackOverflowError; AndroidX's AppInitializer
                // detects the cycle and throws.
                initializeComponent((Class) dependency);
            }
            T result = initializer.create(context);
            initialized.put(component, result);
            return result;
        } catch (ReflectiveOperationException e) {
            // Only reflection failures are wrapped here; AndroidX wraps every failure in
            // StartupException.
            throw new IllegalStateException(e);
        }
    }
}
