/*
 * Modifier element that puts its block into each node it creates and, on update, into an existing
 * node only when the reference differs. Equality uses the block's identity, and the hash uses its
 * hashCode.
 */
package unnamed

internal class LambdaModifierElement(val block: Function1<*, *>) : ModifierElement<LambdaModifierNode>() {
    override fun create() = LambdaModifierNode().also { it.block = block }

    override fun update(node: LambdaModifierNode) {
        if (block !== node.block) { node.block = block }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is LambdaModifierElement) { return false }
        return other.block === block
    }

    override fun hashCode(): Int = block.hashCode()
}
