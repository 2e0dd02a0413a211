// Stand-in for Capacitor's PluginMethodHandle: a @PluginMethod, its name and return type.
package com.getcapacitor;

import java.lang.reflect.Method;

public class PluginMethodHandle {

    private final Method method;
    private final String name;
    private final String returnType;

    public PluginMethodHandle(Method method, PluginMethod methodDecorator) {
        this.method = method;
        this.name = method.getName();
        this.returnType = methodDecorator.returnType();
    }

    public String getReturnType() {
        return returnType;
    }

    public String getName() {
        return name;
    }

    public Method getMethod() {
        return method;
    }
}
