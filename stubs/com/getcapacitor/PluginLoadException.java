// Stand-in for Capacitor's PluginLoadException: a plugin class could not be instantiated.
package com.getcapacitor;

public class PluginLoadException extends Exception {

    public PluginLoadException(String s) {
        super(s);
    }

    public PluginLoadException(Throwable t) {
        super(t);
    }
}
