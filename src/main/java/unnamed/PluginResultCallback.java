/*
 * Adapts asynchronous results to a single PluginCall, with the byte kind fixed at construction
 * deciding how each listener method resolves or rejects that call. One object can act as a
 * success, result, failure or error listener. Each switch sends unmatched kinds to its default
 * branch, so the kind determines which branch a given entry point takes. Rejections pass only a
 * message, with the remaining reject arguments null.
 */
package unnamed;

import com.getcapacitor.PluginCall;

import ee.forgr.capacitor_updater.CapacitorUpdaterPlugin;

import io.sentry.capacitor.SentryCapacitor;

import java.util.HashMap;

import kotlin.Unit;

public final class PluginResultCallback implements SuccessListener, ResultCallback, FailureListener, io.sentry.f4 {
    /**
     * handleError treats 7 specially, onResult treats 1, onFailure treats 3 and 4, and onSuccess
     * treats 0 and 6; any other value takes that method's default branch.
     */
    public final byte kind;
    public final PluginCall call;

    public PluginResultCallback(PluginCall pluginCall, byte kind) {
        this.kind = kind;
        this.call = pluginCall;
    }

    public final void handleError(Throwable th) {
        switch (this.kind) {
            case 7: {
                PluginCall pluginCall = this.call;
                String message;
                // Falls back to a fixed message when the throwable or its message is null.
                if (th == null || (message = th.getMessage()) == null) {
                    message = "ZenDesk.loginUser. Error = null";
                }
                pluginCall.reject(message, null, null, null);
                return;
            }
            default: {
                PluginCall pluginCall2 = this.call;
                String message;
                if (th == null || (message = th.getMessage()) == null) {
                    message = "ZenDesk.logoutUser. Error = null";
                }
                pluginCall2.reject(message, null, null, null);
                return;
            }
        }
    }

    @Override
    public final void onResult(HashMap hashMap) {
        switch (this.kind) {
            case 1:
                CapacitorUpdaterPlugin.Q(this.call, hashMap);
                return;
            default:
                CapacitorUpdaterPlugin.f0(this.call, hashMap);
                return;
        }
    }

    @Override
    public final void g(io.sentry.b1 value) {
        SentryCapacitor.j(this.call, value);
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 3:
                // Kinds 3 and 4 reject with the exception's string form, which is the text null
                // when exc is null.
                this.call.reject(String.valueOf(exc), null, null, null);
                return;
            case 4:
                this.call.reject(String.valueOf(exc), null, null, null);
                return;
            default:
                // Any other kind prefixes the exception text with a fixed getToken message.
                this.call.reject("Error getToken. E=" + exc, null, null, null);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                CapacitorUpdaterPlugin.f(this.call, (Void) obj);
                return;
            // The cast and getClass check that the result is a non-null ZendeskUser before the
            // call is resolved without data; a null or a different type throws instead.
            case 6:
                ((ZendeskUser) obj).getClass();
                this.call.resolve();
                return;
            // The same check is made against Unit before resolving without data.
            default:
                ((Unit) obj).getClass();
                this.call.resolve();
                return;
        }
    }
}
