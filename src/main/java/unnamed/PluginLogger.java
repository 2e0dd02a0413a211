package unnamed;

public interface PluginLogger {
    static void logError(PluginLogger logger, String msg, Throwable th) {
        ServiceHolder holder = (ServiceHolder) logger;
        holder.logMessage(6, msg, th);
    }

    static void logWithData(PluginLogger logger, PluginCall call, String method) {
        ServiceHolder holder = (ServiceHolder) logger;
        holder.getClass();
        if (holder.isLoggingEnabled()) {
            JsObject jsObject = call.data;
            holder.logMessage(3, method + "" + call.callId + " data=" + jsObject);
        }
    }
}
