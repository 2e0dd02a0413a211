/*
 * Adapts three static error reporters of the plugin class to a two-argument Kotlin function. The
 * mode byte picks the reporter, and each receives the stored scope reference, a String and a
 * JSObject.
 */
package unnamed;

import com.getcapacitor.JSObject;

import com.velrilio.tmx.TmxPlugin;

import kotlin.jvm.functions.Function2;

public final class TmxCallback implements Function2 {
    public final byte kind;
    public final CoroutineScopeRef2 plugin;

    public TmxCallback(CoroutineScopeRef2 coroutineScopeRef2, byte mode) {
        this.kind = mode;
        plugin = coroutineScopeRef2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                // The first argument has to be a String and the second JSObject; the casts throw
                // otherwise.
                return TmxPlugin.profileError(plugin, (String) obj, (JSObject) obj2);
            case 1:
                return TmxPlugin.processNotificationError(plugin, (String) obj, (JSObject) obj2);
            // Any kind other than 0 or 1 reaches the user-context reporter.
            default:
                return TmxPlugin.registerUserContextError(plugin, (String) obj, (JSObject) obj2);
        }
    }
}
