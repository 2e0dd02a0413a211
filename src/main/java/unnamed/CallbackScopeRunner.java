/*
 * Calls the stored NodeCallback with a ScopeHandle built once per runner from this object and the
 * byte 7, or with null in the callback-less path. The action field is public and not final, so it
 * can be replaced between runs.
 */
package unnamed;

public final class CallbackScopeRunner extends IntramuralRecord {
    public NodeCallback action;

    public final ScopeHandle argument = new ScopeHandle(this, (byte) 7);

    public CallbackScopeRunner(NodeCallback callback) {
        this.action = callback;
    }

    @Override // unnamed.IntramuralRecord
    public final void runWithCallback() {
        this.action.invoke(this.argument);
    }

    @Override // unnamed.IntramuralRecord
    public final void runWithoutCallback() {
        this.action.invoke(null);
    }
}
