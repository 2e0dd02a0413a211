// Stand-in for Capacitor's InvalidPluginMethodException: no @PluginMethod of that name.
package com.getcapacitor;

public class InvalidPluginMethodException extends Exception {

    public InvalidPluginMethodException(String s) {
        super(s);
    }
}
