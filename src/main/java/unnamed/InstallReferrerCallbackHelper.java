/*
 * Ends an install-referrer request at most once. Only the first caller to flip the shared flag
 * from false to true closes the client and rejects the plugin call with the given message and
 * code. When no exception is given, an Exception is built from the message.
 */
package unnamed;

import com.getcapacitor.PluginCall;

import com.android.installreferrer.api.InstallReferrerClient;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InstallReferrerCallbackHelper {
    public static void finishReferrerRequest(InstallReferrerClient installReferrerClient, AtomicBoolean finished, PluginMessageBridge pluginMessageBridge, String code, String message, Exception exc) {
        if (finished.compareAndSet(false, true)) {
            try {
                // A RuntimeException from closing is swallowed so that the rejection below is
                // still sent.
                installReferrerClient.endConnection();
            } catch (RuntimeException unused) {
            }
            if (exc == null) {
                exc = new Exception(message);
            }
            ((PluginCall) pluginMessageBridge.call).reject(message, code, exc, null);
        }
    }
}
