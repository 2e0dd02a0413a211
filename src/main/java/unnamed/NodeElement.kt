/*
 * Element that creates a NodeImpl for a target and, on update, points the existing node at the
 * current target.
 */
package unnamed

internal class NodeElement(val target: NodeTarget) : NodeElementBase<NodeImpl>() {
    override fun create() = NodeImpl(target)

    override fun update(node: NodeImpl) {
        node.target = target
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality is target identity, not the target's equals.
        return other is NodeElement && target === other.target
    }

    override fun hashCode(): Int = target.hashCode()
}
