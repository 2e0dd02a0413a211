package app.device;

import java.util.HashSet;
import java.util.Set;

class ErrorTracker {
    private static final Set<String> pendingErrors = new HashSet<>();
    private static final Object lock = new Object();

    private ErrorTracker() {
    }

    public static void reportAll(Set<String> errors) {
        for (String msg : errors) {
            recordMessage(msg);
        }
    }

    public static void clearPending() {
        synchronized (lock) {
            pendingErrors.clear();
        }
    }

    public static String describePending() {
        synchronized (lock) {
            return pendingErrors.isEmpty() ? "" : pendingErrors.toString();
        }
    }

    public static void logTagged(String label, String tag) {
        StringPool.Dev.logWithDetail(tag, StringPool.decode(""), label);
        recordMessage(label);
    }

    public static void recordMessage(String message) {
        if (message.indexOf(StringPool.decode("")) == 0) {
            message = message.substring(StringPool.decode("").length());
        } else if (message.indexOf(StringPool.decode("")) == 0) {
            message = message.substring(StringPool.decode("").length());
        }
        synchronized (lock) {
            pendingErrors.add("" + message + "");
        }
    }

    public static void logExceptionTagged(Exception ex, String caller) {
        StringPool.Dev.logWithDetail(caller, StringPool.decode(""), ex.toString());
        recordSecurityError(ex);
    }

    public static void recordSecurityError(Exception exception) {
        if (exception instanceof SecurityException) {
            String msg = exception.toString();
            String target = StringPool.decode("");
            String label = StringPool.replace(msg, target, " ", true);
            if (StringPool.hasText(label)) {
                recordMessage(label);
            }
        }
    }
}
