/*
 * Holds resumption state for a suspending permissions request on DiagnosticPlugin. invokeSuspend
 * stores the value it is resumed with in result, marks label and calls runPermissionsRequest
 * again. The call passes null arguments and this object, so that object carries the state.
 */
package unnamed;

import com.velrilio.diagnostic.DiagnosticPlugin;

import kotlin.coroutines.Continuation;

public final class PermissionsRequestContinuation extends CoroutineContinuation {

    public final DiagnosticPlugin plugin;
    public PermissionCall call;
    public Object result;
    public int label;

    public PermissionsRequestContinuation(DiagnosticPlugin diagnosticPlugin, Continuation continuation) {
        this.plugin = diagnosticPlugin;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 of label is set before re-entry, and the lower bits are kept. With null
        // arguments, this object is the only carrier of the call's state.
        this.label |= 0x80000000;
        return this.plugin.runPermissionsRequest(null, null, null, this);
    }
}
