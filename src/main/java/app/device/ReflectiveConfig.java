/*
 * Holds a loaded module's handed-over object and two flags, and reads the module through its named
 * entry points. When the object is a map, entry looks up a Method by key. call appends a fresh
 * list to the arguments, invokes the entry point statically, and takes the first item the module
 * put in the list. The public fetch and query methods are typed wrappers over call, each with its
 * own default when nothing comes back.
 */
package app.device;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// A module the SDK loaded at run time: the object it handed over (often a map of its entry points)
// and whether the module is switched on.
class ReflectiveConfig {
    final Object target;
    final String name;
    /**
     * Both flags are volatile, so a value set on one thread is seen by others. Nothing here ties
     * active to ready.
     */
    private volatile boolean active;
    private volatile boolean ready;

    ReflectiveConfig(Object target, String name) {
        this.target = target;
        this.name = name;
    }

    public boolean isConfigured() {
        return target != null;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    static boolean isMethod(Object o) {
        return o instanceof Method;
    }

    // The module's entry point under a key of its map (the keys are hidden strings).
    Method entry(String key) {
        // A non-map object, a missing key, or a value that is not a Method all give null.
        // invokeMethod then turns that null into a null result.
        Object m = target instanceof Map ? ((Map<?, ?>) target).get(key) : null;
        return m instanceof Method ? (Method) m : null;
    }

    // Calls an entry point that answers by adding to a result list; null when it gave nothing.
    @SuppressWarnings("unchecked")
    private <T> T call(String key, Object... args) {
        List<Object> results = new ArrayList<>();
        // The result list goes last; for example, call(k, a, b) invokes the entry point with (a,
        // b, results). The module's entry point must therefore take the list as its final
        // parameter.
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = results;
        invokeMethod(entry(key), false, all);
        // Only the first element counts. The cast is unchecked, so an element of the wrong type
        // shows up as a ClassCastException where the caller assigns it.
        return results.isEmpty() ? null : (T) results.get(0);
    }

    public boolean initWithContext(Context context, Map<String, Object> parameters) {
        Boolean ok = call(StringPool.lookup(""), context, parameters);
        // A null answer, from a missing entry point or an empty list, counts as failure.
        return ok != null && ok;
    }

    public String fetchString() {
        return call(StringPool.lookup(""));
    }

    public String fetchToken() {
        return call(StringPool.lookup(""));
    }

    public Long fetchLong(int counterType) {
        return call(StringPool.lookup(""), counterType);
    }

    public Map<String, String> fetchMap(Map<String, Object> request) {
        return call(StringPool.lookup(""), request);
    }

    public Collection<String> collectModuleNames() {
        Collection<String> names = call(StringPool.lookup(""));
        // An empty list replaces null, so callers can iterate without a null check.
        return names == null ? Collections.<String>emptyList() : names;
    }

    public void refreshModules() {
        call(StringPool.lookup(""));
    }

    // True when the module's last run found nothing to report.
    public boolean isEmptyResult() {
        Boolean empty = call(StringPool.lookup(""));
        // A missing answer counts as empty here, the opposite default to isScanActive, which
        // treats a missing answer as inactive.
        return empty == null || empty;
    }

    public boolean isScanActive() {
        Boolean active = call(StringPool.lookup(""));
        return active != null && active;
    }

    // Calls one of the module's entry points; with isInstance the module object is the receiver.
    Object invokeMethod(Method method, boolean isInstance, Object[] args) {
        return ReflectionHelper.invoke(isInstance ? target : null, method, args);
    }
}
