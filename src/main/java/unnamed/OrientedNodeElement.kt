/*
 * Modifier element that creates or updates an OrientedNode from the given state and measure
 * function, always with vertical orientation.
 */
package unnamed

internal class OrientedNodeElement<T>(
    val state: NodeState,
    val measure: (Any?, Any?) -> Any?,
) : ModifierNodeElement<OrientedNode>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrientedNodeElement<*>) return false
        // The measure lambda is compared by identity, so passing a new lambda instance makes the
        // elements unequal and leads to update being called.
        return state == other.state && measure === other.measure
    }

    // the orientation is always vertical
    override fun create(): OrientedNode {
        val node = OrientedNode()
        node.state = state
        node.measure = measure
        node.orientation = Orientation.Vertical
        return node
    }

    /**
     * Reuses an existing node in place of create and rewrites all three properties, so that the
     * node matches this element.
     */
    override fun update(node: OrientedNode) {
        node.state = state
        node.measure = measure
        node.orientation = Orientation.Vertical
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + measure.hashCode()
        result = 31 * result + Orientation.Vertical.hashCode()
        return result
    }
}
