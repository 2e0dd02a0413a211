package unnamed

/**
 * A single stateless element; equality is identity, so every use compares equal and the node is
 * reused.
 */
internal object ZeroStateSerializer : ModifierNodeElement<ZeroStateNode>() {
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun create(): ZeroStateNode {
        return ZeroStateNode()
    }

    // The node holds no state, so there is nothing to update.
    override fun update(node: ZeroStateNode) {
    }

    override fun hashCode(): Int {
        // Fixed constant, consistent with identity equality since only one instance exists.
        return -659549572
    }
}
