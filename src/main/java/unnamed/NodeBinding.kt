/*
 * Compose modifier element that creates a BindingNode from a target, mode, option and callback,
 * and pushes changed values into an existing node.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class NodeBinding(
    @JvmField val target: BindingTarget,
    @JvmField val mode: BindingMode,
    @JvmField val option: BindingOption,
    @JvmField val callback: BindingCallback
) : ModifierNodeElement<ElementNode>() {

    /**
     * Equality compares all four properties by reference, so a new element holding the same
     * instances counts as equal and Compose can skip update.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is NodeBinding) {
                if (target === other.target && mode === other.mode && option === other.option && callback === other.callback) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun create(): ElementNode {
        return BindingNode(target, mode, option, callback)
    }

    override fun update(node: ElementNode) {
        val bindingNode = node as BindingNode
        // The old target's node link is cleared before the new target is linked. A swapped target
        // then no longer points at this node, and an unchanged target is linked again.
        bindingNode.target.node = null
        val target = this.target
        bindingNode.target = target
        target.node = bindingNode
        // The new target's attach state mirrors whether the node is currently attached.
        target.attachState = if (bindingNode.isAttached) AttachState.Attached else AttachState.Detached
        bindingNode.mode = mode
        bindingNode.option = option
        bindingNode.callback = callback
    }

    override fun hashCode(): Int {
        // A standard 31-based fold: target*31^3 + mode*31^2 + option*31 + callback, with Int
        // overflow wrapping.
        val hash = target.hashCode() * 31
        val hash1 = (mode.hashCode() + hash) * 31
        val hash2 = (option.hashCode() + hash1) * 31
        return callback.hashCode() + hash2
    }
}
