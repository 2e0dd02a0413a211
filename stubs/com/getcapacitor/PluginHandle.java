// Stand-in for Capacitor's PluginHandle: a registered plugin class, its instance and its @PluginMethods.
package com.getcapacitor;

import com.getcapacitor.annotation.CapacitorPlugin;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PluginHandle {

    private final Bridge bridge;
    private final Class<? extends Plugin> pluginClass;
    private final Map<String, PluginMethodHandle> pluginMethods = new HashMap<>();
    private final String pluginId;
    private final CapacitorPlugin pluginAnnotation;
    private Plugin instance;

    public PluginHandle(Bridge bridge, Class<? extends Plugin> pluginClass) throws PluginLoadException {
        this.bridge = bridge;
        this.pluginClass = pluginClass;
        this.pluginAnnotation = pluginClass.getAnnotation(CapacitorPlugin.class);
        // Capacitor also accepts the legacy @NativePlugin annotation before throwing, while this
        // stub requires @CapacitorPlugin.
        if (pluginAnnotation == null) {
            throw new PluginLoadException("No @CapacitorPlugin annotation found for plugin " + pluginClass.getName());
        }
        this.pluginId = pluginAnnotation.name().isEmpty() ? pluginClass.getSimpleName() : pluginAnnotation.name();
        for (Method method : pluginClass.getMethods()) {
            PluginMethod methodAnnotation = method.getAnnotation(PluginMethod.class);
            if (methodAnnotation != null) {
                pluginMethods.put(method.getName(), new PluginMethodHandle(method, methodAnnotation));
            }
        }
    }

    public Class<? extends Plugin> getPluginClass() {
        return pluginClass;
    }

    public String getId() {
        return pluginId;
    }

    public CapacitorPlugin getPluginAnnotation() {
        return pluginAnnotation;
    }

    public Plugin getInstance() {
        return instance;
    }

    public Collection<PluginMethodHandle> getMethods() {
        return pluginMethods.values();
    }

    public PluginMethodHandle getMethod(String methodName) {
        return pluginMethods.get(methodName);
    }

    public Plugin load() throws PluginLoadException {
        if (instance != null) {
            return instance;
        }
        try {
            instance = pluginClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new PluginLoadException(ex);
        }
        // Capacitor also registers the plugin's permission and activity-result launchers at this
        // point, which this stub does not.
        instance.setPluginHandle(this);
        instance.setBridge(bridge);
        instance.load();
        return instance;
    }

    public void invoke(String methodName, PluginCall call)
        throws PluginLoadException, InvalidPluginMethodException, InvocationTargetException, IllegalAccessException {
        if (instance == null) {
            load();
        }
        PluginMethodHandle methodMeta = pluginMethods.get(methodName);
        if (methodMeta == null) {
            throw new InvalidPluginMethodException("No method " + methodName + " found for plugin " + pluginClass.getName());
        }
        methodMeta.getMethod().invoke(instance, call);
    }
}
