/*
 * Modifier element describing a graphics layer with a fixed 3.dp shadow elevation and a
 * configurable shape, clipping and shadow colors. create builds a node from a fresh layer block.
 * update swaps the block in and, when the node is attached, pushes it to the layer so changes
 * apply without a new node. equals, hashCode and toString cover the same fields.
 */
package unnamed

class ShadowGraphicsLayerElement(
    val shape: Shape,
    val clip: Boolean,
    val ambientColor: Color,
    val spotColor: Color
) : ModifierNodeElement<ShadowGraphicsLayerNode>() {

    // Layer block applying the fixed 3.dp shadow elevation with this element's shape, clipping and colors.
    private fun createBlock(): GraphicsLayerScope.() -> Unit = {
        shadowElevation = Dp(3f).toPx()
        shape = this@ShadowGraphicsLayerElement.shape
        clip = this@ShadowGraphicsLayerElement.clip
        ambientShadowColor = ambientColor
        spotShadowColor = spotColor
    }

    override fun create() = ShadowGraphicsLayerNode(createBlock())

    override fun update(node: ShadowGraphicsLayerNode) {
        val block = createBlock()
        node.element = block
        // Only attached nodes have their layer updated here; a detached node keeps just the stored
        // block.
        if (node.node.isAttached) {
            DelegatableNodes.requireCoordinator(node, 2).wrapped?.updateLayerBlock(true, block)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShadowGraphicsLayerElement) return false

        return Dp(3f) == Dp(3f) &&
            shape == other.shape &&
            clip == other.clip &&
            ambientColor == other.ambientColor &&
            spotColor == other.spotColor
    }

    override fun hashCode(): Int {
        // Seeded with the elevation's float hash, so the constant elevation still counts in the
        // hash.
        var result = 3f.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + clip.hashCode()
        result = 31 * result + ambientColor.hashCode()
        result = 31 * result + spotColor.hashCode()
        return result
    }

    override fun toString(): String = "ShadowGraphicsLayerElement(elevation=${Dp(3f)}, shape=$shape, " +
        "clip=$clip, ambientColor=$ambientColor, spotColor=$spotColor)"
}
