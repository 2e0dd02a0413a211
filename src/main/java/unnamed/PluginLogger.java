/*
 * Logging contract for plugins: implementers supply isLoggingEnabled, logMessage and logError, and
 * the other default and static methods funnel into those two log methods with a fixed priority or
 * formatted text. Call-logging paths end in logWithData, which writes a debug line only when
 * logging is enabled. The plain message and error paths call logMessage or logError directly
 * without checking the flag.
 */
package unnamed;

import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

public interface PluginLogger {

    boolean isLoggingEnabled();

    void logMessage(int priority, String message);

    void logError(int priority, String message, Throwable throwable);

    /**
     * logMethod, logCall, logCallMessage and onPluginMethod all reach logWithData with this
     * logger, so they share its enabled check.
     */
    default void logMethod(PluginCall call, String method) {
        logWithData(this, call, method);
    }

    default void log(int priority, String message) {
        logMessage(priority, message);
    }

    default void log(int priority, String message, Throwable throwable) {
        logError(priority, message, throwable);
    }

    default void logException(int priority, String message, Throwable throwable) {
        logError(priority, message, throwable);
    }

    default void logThrowable(int priority, String message, Throwable throwable) {
        logError(priority, message, throwable);
    }

    default void logCall(PluginCall call, String method) {
        logMethod(call, method);
    }

    default void logCallMessage(PluginCall call, String method) {
        logMethod(call, method);
    }

    default void onPluginMethod(PluginCall call, String method) {
        logMethod(call, method);
    }

    default void d(String message) {
        logMessage(Log.DEBUG, message);
    }

    default void d(String method, String message) {
        // The method name and message are joined with one space: load and done give load done.
        logMessage(Log.DEBUG, method + " " + message);
    }

    default void i(String message) {
        logMessage(Log.INFO, message);
    }

    default void e(String message, Throwable throwable) {
        logError(Log.ERROR, message, throwable);
    }

    /**
     * The static error helpers log at ERROR priority whatever the caller passes in.
     */
    static void logError(PluginLogger logger, String msg, Throwable throwable) {
        logger.logError(Log.ERROR, msg, throwable);
    }

    static void logFailure(PluginLogger logger, String msg, Throwable throwable) {
        logger.logError(Log.ERROR, msg, throwable);
    }

    static void log(PluginLogger logger, PluginCall call, String method) {
        logWithData(logger, call, method);
    }

    static void logCall(PluginLogger logger, PluginCall call, String method) {
        logWithData(logger, call, method);
    }

    /**
     * Builds a debug line of the method, the callback id, then data= and the call's data; for
     * method save and callback id 7 it begins save 7 data=. The call's data is read only when
     * logging is enabled.
     */
    static void logWithData(PluginLogger logger, PluginCall call, String method) {
        if (logger.isLoggingEnabled()) {
            JSObject jsObject = call.getData();
            logger.logMessage(Log.DEBUG, method + " " + call.getCallbackId() + " data=" + jsObject);
        }
    }
}
