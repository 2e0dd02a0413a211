/*
 * Holds the shared Boolean-typed config option named do_not_log_to_logcat.
 */
package unnamed;

public abstract class LoggingFlags {

    public static final ConfigOption doNotLogToLogcat = new ConfigOption("do_not_log_to_logcat", Boolean.class, false, false);
}
