package com.ixrevan.sns.internal.core.common;

/** Helpers the shrinker merged into one class; only the members the built code calls. */
public final class ConfigurationUtils {
    private ConfigurationUtils() {
    }

    /** The simple name of the object's class, as toString methods print it. */
    public static String getClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }
}
