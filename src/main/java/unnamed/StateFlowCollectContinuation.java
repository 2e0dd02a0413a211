package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Saves the state of a suspended flow collection so it can resume where it left off.
 */
public final class StateFlowCollectContinuation extends Continuation2 {
    public LinkedHashMap collectedMap;
    public LinkedHashSet seenSet;
    public int label;
    public Object result;
    public final AppearanceParser flow;

    public StateFlowCollectContinuation(AppearanceParser appearanceParser, Continuation2 continuation) {
        super(continuation);
        flow = appearanceParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call, so the callee reuses this state instead of starting
        // again.
        label |= Integer.MIN_VALUE;
        return flow.dispatchEpicData(null, null, null, this);
    }
}
