/*
 * Keeps the state of a suspended syncWidgets call on WidgetSyncer: its locals, its label and its
 * last result, so the call can pick up where it stopped.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Set;

public final class SuspendCallState extends ContinuationImpl {
    public Object result;
    public int label;
    public final WidgetSyncer syncer;
    public TrackingHolder source;
    public LinkedHashMap values;
    public Set keys;
    public MarketDataClient state;

    public SuspendCallState(WidgetSyncer builder, ContinuationImpl continuation) {
        super(continuation);
        this.syncer = builder;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // The high bit marks a resumption. syncWidgets gets null arguments, so it relies on this
        // object for its state.
        this.label |= 0x80000000;
        return this.syncer.syncWidgets(null, null, null, this);
    }
}
