/*
 * Runs the transform and returns the same NodeValue object it received, ignoring the transform's
 * return value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TransformNode extends ValueNode {
    public Function1 transform;

    @Override // unnamed.ValueNode
    public final NodeValue applyTransform(NodeValue nodeValue) {
        this.transform.invoke(nodeValue);
        return nodeValue;
    }
}
