package app.device;

import java.lang.reflect.Method;

// A module the SDK loaded at run time: the object it handed over (often a map of its entry points)
// and whether the module is switched on.
class ReflectiveConfig {
    final Object target;
    final String name;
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

    // Calls one of the module's entry points; with isInstance the module object is the receiver.
    Object invokeMethod(Method method, boolean isInstance, Object[] args) {
        return ReflectionHelper.invoke(isInstance ? target : null, method, args);
    }
}
