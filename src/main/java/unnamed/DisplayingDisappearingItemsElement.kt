/*
 * Links an ItemAnimator to a DisplayingDisappearingItemsNode. Two elements are equal only when
 * they hold the same animator instance.
 */
package unnamed

internal class DisplayingDisappearingItemsElement(val animator: ItemAnimator) : ModifierNodeElement<DisplayingDisappearingItemsNode>() {
    override fun create(): DisplayingDisappearingItemsNode {
        val node = DisplayingDisappearingItemsNode()
        node.animator = animator
        return node
    }

    override fun update(node: DisplayingDisappearingItemsNode) {
        val currentAnimator = node.animator
        // If the node is not attached, nothing changes and the node keeps its old animator.
        // Otherwise the old animator is reset and its tracked item and index are cleared before it
        // is swapped out.
        if (currentAnimator != animator && node.node.isAttached) {
            currentAnimator.reset()
            currentAnimator.trackedItem = null
            currentAnimator.trackedIndex = -1
            animator.displayingNode = node
            node.animator = animator
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayingDisappearingItemsElement) return false
        return animator === other.animator
    }

    override fun hashCode(): Int {
        return animator.hashCode()
    }

    override fun toString(): String {
        return "DisplayingDisappearingItemsElement(animator=$animator)"
    }
}
