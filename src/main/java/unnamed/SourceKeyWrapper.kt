package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class SourceKeyWrapper(
    val source: NodeSource,
) : ModifierNodeElement<SourceNode>() {
    // Always hands out the node already held by the source.
    override fun create(): SourceNode = source.node

    /**
     * Nothing to copy across, since create always returns the source's node.
     */
    override fun update(node: SourceNode) = Unit

    /**
     * The hash follows the held node while equality is by identity, so two wrappers over one
     * source hash alike but never compare equal.
     */
    override fun hashCode(): Int = source.node.hashCode()

    override fun equals(other: Any?): Boolean = other === this
}
