/*
 * Carries an enabled flag and a configuration block into a `FlagModifierNode`. `create` builds a
 * node from both values, `update` copies them onto an existing node, and `configuration` sets
 * `isEnabled` on a fresh `Status3` before the block runs.
 */
package unnamed

class FlagModifierElement(
    val enabled: Boolean,
    val block: (Status3) -> Unit
) : NodeElement<FlagModifierNode>(), FlagSource {

    override fun update(node: FlagModifierNode) {
        node.enabled = enabled
        node.block = block
    }

    override fun configuration(): Status3 {
        val config = Status3()
        config.isEnabled = enabled
        block(config)
        return config
    }

    override fun create() = FlagModifierNode(
        enabled,
        false,
        block
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The block is compared by identity, so a new lambda instance counts as a different
        // element even if its code is the same.
        return other is FlagModifierElement && enabled == other.enabled && block === other.block
    }

    override fun hashCode(): Int = enabled.hashCode() * 31 + block.hashCode()
}
