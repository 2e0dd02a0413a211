/*
 * Creates a ScreenNode aimed at target, and on update re-aims an existing node and notifies
 * NodeUpdates; two elements are equal only when they hold the identical target instance.
 */
package unnamed

class NodeReference(
    private val target: MultiTaskFunction,
) : ModifierNodeElement<ScreenNode>() {
    override fun create(): ScreenNode {
        return ScreenNode().also { node ->
            node.setTarget(target)
        }
    }

    override fun update(node: ScreenNode) {
        node.setTarget(target)
        NodeUpdates.onNodeUpdated(node)
    }

    override fun equals(other: Any?): Boolean {
        return (this === other) ||
            (other is NodeReference && this.target === other.target)
    }

    override fun hashCode(): Int {
        return target.hashCode()
    }
}
