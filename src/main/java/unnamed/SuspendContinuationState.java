/*
 * Continuation for WidgetRenderer.loadInstrumentChart. On resumption, invokeSuspend stores the
 * result, sets the top bit of labelBits and calls loadInstrumentChart again, passing null and
 * itself.
 */
package unnamed;

public final class SuspendContinuationState extends ContinuationImpl {
    public final WidgetRenderer owner;
    public WidgetUpdater key;
    public int labelBits;
    public int index;
    public Object result;

    public SuspendContinuationState(WidgetRenderer owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.loadInstrumentChart(null, this);
    }
}
