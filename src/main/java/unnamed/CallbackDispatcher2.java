/*
 * Adapts one Kotlin callback onto a Capacitor PluginCall, with the byte kind fixed at construction
 * choosing what invoke does with the single argument. Kinds 0 and 2 wrap a string in a JSObject
 * and send it on the call, kind 1 finishes the call, and kinds 3 to 12 hand the call and argument
 * to a static TmxPlugin handler.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

import com.velrilio.tmx.TmxPlugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher2 implements Function1 {
    /**
     * Selects the branch in invoke, so it must match the argument the caller passes: String for
     * id, token and error kinds, JSObject for result kinds. Any other type makes the cast throw
     * ClassCastException.
     */
    public final byte kind;
    public final PluginCall call;

    public CallbackDispatcher2(PluginCall pluginCall, byte kind) {
        this.kind = kind;
        this.call = pluginCall;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        PluginCall pluginCall = this.call;
        switch (kind) {
            case 0:
                String appInstanceId = (String) obj;
                JSObject jsObject = new JSObject();
                jsObject.put("appInstanceId", appInstanceId);
                pluginCall.send(jsObject);
                return Unit.INSTANCE;
            case 1:
                PluginEvent pluginEvent = (PluginEvent) obj;
                pluginCall.finish();
                return Unit.INSTANCE;
            case 2:
                String token = (String) obj;
                JSObject tokenObject = new JSObject();
                tokenObject.put("token", token);
                pluginCall.send(tokenObject);
                return Unit.INSTANCE;
            // From here each kind pairs with one handler and returns that handler's value
            // unchanged, unlike kinds 0 to 2, which return Unit.INSTANCE.
            case 3:
                return TmxPlugin.onInitResult(pluginCall, (JSObject) obj);
            case 4:
                return TmxPlugin.onInitError(pluginCall, (String) obj);
            case 5:
                return TmxPlugin.onProfileResult(pluginCall, (JSObject) obj);
            case 6:
                return TmxPlugin.onProfileError(pluginCall, (String) obj);
            case 7:
                return TmxPlugin.onSessionResult(pluginCall, (JSObject) obj);
            case 8:
                return TmxPlugin.onSessionError(pluginCall, (String) obj);
            case 9:
                return TmxPlugin.onLocationError(pluginCall, (String) obj);
            case 10:
                return TmxPlugin.onLocationResult(pluginCall, (JSObject) obj);
            case 11:
                return TmxPlugin.onStatusError(pluginCall, (String) obj);
            case 12:
                return TmxPlugin.onStatusResult(pluginCall, (JSObject) obj);
            // Any kind not listed above, including negative bytes, lands here and is treated as a
            // cancel error with a String argument.
            default:
                return TmxPlugin.onCancelError(pluginCall, (String) obj);
        }
    }
}
