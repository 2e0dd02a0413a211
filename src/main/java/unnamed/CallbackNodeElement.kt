/*
 * Compose modifier element that creates a CallbackNode holding the callback and later swaps the
 * callback on that same node in place.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

private class CallbackNodeElement(
    val callback: (Any?) -> Unit,
) : ModifierNodeElement<CallbackNode>() {

    override fun create(): CallbackNode {
        return CallbackNode().also { it.callback = callback }
    }

    override fun update(node: CallbackNode) {
        node.callback = callback
    }

    override fun hashCode(): Int = callback.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackNodeElement) return false
        // Identity comparison, so a freshly allocated lambda counts as a change and update runs.
        return callback === other.callback
    }
}
