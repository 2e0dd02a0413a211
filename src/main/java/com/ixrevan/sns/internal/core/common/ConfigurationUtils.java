package com.ixrevan.sns.internal.core.common;

/** Helpers the shrinker merged into one class; only the members the built code calls. */
public final class ConfigurationUtils {
    private ConfigurationUtils() {
    }

    /** Whether the configuration is in night mode. */
    public static boolean isNightMode(android.content.res.Configuration configuration) {
        return (configuration.uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme(android.content.res.Configuration configuration) {
        return isNightMode(configuration);
    }

    /** The simple name of the object's class, as toString methods print it. */
    public static String getClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    /** A header value that may hold any text: URL-encoded as UTF-8, empty when there is none. */
    public static String encodeHeaderValue(String value) {
        return value == null ? "" : java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8);
    }
}
