/*
 * Kotlin suspend lambda of three parameters that settles a Capacitor PluginCall, choosing its
 * branch by the mode byte. invoke builds a fresh instance holding the Throwable and runs
 * invokeSuspend on it at once. In mode 0 the call is resolved with a JSON object whose data is an
 * empty string, but only when no Throwable arrived. In any other mode the call is rejected with a
 * payload built from its callback id and the Throwable.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ErrorHandlingCoroutine extends y48 implements StorageAction {

    public Throwable failure;
    public final byte mode;
    public final PluginCall owner;

    public ErrorHandlingCoroutine(PluginCall owner, Continuation continuation, byte mode) {
        super(3, continuation);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        byte mode = this.mode;
        PluginCall owner = this.owner;

        Emitter emitter = (Emitter) o;
        Throwable th = (Throwable) o2;
        Continuation continuation = (Continuation) o3;

        switch (mode) {
            case 0:
                // A new instance is created per call, so the failure field of this instance is
                // never overwritten.
                ErrorHandlingCoroutine stateMachine = new ErrorHandlingCoroutine(owner, continuation, (byte) 0);
                stateMachine.failure = th;
                return stateMachine.invokeSuspend(Unit.INSTANCE);
            default:
                ErrorHandlingCoroutine defaultCoroutine = new ErrorHandlingCoroutine(owner, continuation, (byte) 1);
                defaultCoroutine.failure = th;
                return defaultCoroutine.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unitInstance = Unit.INSTANCE;
        byte mode = this.mode;
        PluginCall owner = this.owner;
        Throwable err = this.failure;

        switch (mode) {
            case 0:
                tz1 singletons = tz1.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(obj);

                // With a non-null Throwable, mode 0 returns without resolving the call.
                if (err == null) {
                    JSObject target = new JSObject();
                    target.putOpt("data", "");
                    FlowFactory2.resolve(owner, target, 2);
                }
                return unitInstance;

            default:
                tz1 s2 = tz1.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(obj);

                String key = owner.callbackId;
                // getClass() makes a null callbackId fail with NullPointerException before reject
                // is reached.
                key.getClass();

                FlowFactory2.reject(owner, Effects.errorPayload(key, err));
                return unitInstance;
        }
    }
}
