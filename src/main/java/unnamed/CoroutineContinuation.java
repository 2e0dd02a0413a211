/*
 * Continuation frame for a suspended call into PluginMessageBridge.valuesMatch. It keeps a key
 * map, the last resumed result and a label. On resume it stores the value, sets the sign bit of
 * label and calls valuesMatch again with itself.
 */
package unnamed;

import java.util.Map;

public final class CoroutineContinuation extends ContinuationImpl {
    public Map<Object, Object> keyMap;
    public Object result;
    public int label;
    public final PluginMessageBridge bridge;

    public CoroutineContinuation(PluginMessageBridge bridge, ContinuationImpl completion) {
        super(completion);
        this.bridge = bridge;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.bridge.valuesMatch(null, this);
    }
}
