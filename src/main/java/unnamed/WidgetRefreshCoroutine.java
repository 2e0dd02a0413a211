/*
 * A suspend lambda for a widget plugin that calls one method on the plugin's widgets loader and
 * passes the activity's lifecycle. Kind 0 calls refreshWidgets and any other kind calls
 * removeCredentials. invoke builds a fresh instance with create and runs it straight away.
 */
package unnamed;

import com.getcapacitor.PluginCall;

import com.velrilio.widget.WidgetPlugin;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class WidgetRefreshCoroutine extends SuspendLambda implements Function2 {
    /**
     * Carried into every instance made by create; any nonzero value becomes 1 there, and all
     * nonzero values behave the same.
     */
    public final byte kind;
    public final WidgetPlugin plugin;

    public WidgetRefreshCoroutine(WidgetPlugin plugin, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.plugin = plugin;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new WidgetRefreshCoroutine(this.plugin, continuation, (byte) 0);
            default:
                return new WidgetRefreshCoroutine(this.plugin, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The plugin call argument is only cast, never used; the new instance runs with
                // Unit as its input.
                return ((WidgetRefreshCoroutine) create((PluginCall) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((WidgetRefreshCoroutine) create((PluginCall) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resumed result goes to throwIfFailed before any work starts.
                SupportUtils.throwIfFailed(obj);
                WidgetsLoader widgetsHelperDelegate = this.plugin.getWidgetsHelperDelegate();
                LifecycleType lifecycle2 = this.plugin.getActivity().getLifecycle();
                widgetsHelperDelegate.getClass();
                // The parameter type array must match the helper method's signature for the
                // reflective lookup. The work never suspends, so this returns Unit directly and
                // never COROUTINE_SUSPENDED.
                widgetsHelperDelegate.invokeWidgetMethod("refreshWidgets", new Class[]{LifecycleType.class}, lifecycle2);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(obj);
                WidgetsLoader widgetsHelperDelegate2 = this.plugin.getWidgetsHelperDelegate();
                LifecycleType lifecycle3 = this.plugin.getActivity().getLifecycle();
                widgetsHelperDelegate2.getClass();
                widgetsHelperDelegate2.invokeWidgetMethod("removeCredentials", new Class[]{LifecycleType.class}, lifecycle3);
                return Unit.INSTANCE;
        }
    }
}
