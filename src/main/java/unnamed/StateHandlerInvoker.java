package unnamed;

import kotlin.Unit;

/**
 * Adapts a four-argument suspend-style call to StateHandler.handle. It casts the arguments to
 * their expected types, rejects nulls and returns Unit. The constructor's mode picks a switch
 * branch, but both branches run the same steps.
 */
public final class StateHandlerInvoker implements SuspendInvoker4 {
    public final byte mode;
    public final StateHandler handler;

    public StateHandlerInvoker(StateHandler handler, byte mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = mode;
        StateHandler handler = this.handler;
        // Wrong argument types fail here with ClassCastException, before any null check.
        String param1 = (String) obj;
        StateSnapshot param2 = (StateSnapshot) obj2;
        String param3 = (String) obj3;
        StateCallback callback = (StateCallback) obj4;
        switch (i) {
            case 0:
                // Each of the four arguments must be non-null, the third included, even though
                // handle is not given the third.
                param1.getClass();
                param2.getClass();
                param3.getClass();
                callback.getClass();
                WidgetRenderer widgetRenderer = ActionType.renderer;
                // Only the first string, the snapshot and the callback are forwarded.
                handler.handle(param1, param2, callback);
                return Unit.a;
            default:
                param1.getClass();
                param2.getClass();
                param3.getClass();
                callback.getClass();
                widgetRenderer = ActionType.renderer;
                handler.handle(param1, param2, callback);
                return Unit.a;
        }
    }
}
