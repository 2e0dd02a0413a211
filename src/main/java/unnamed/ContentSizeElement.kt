/*
 * Describes a ContentSizeNode for the node tree. create copies the element's fields into a fresh
 * node. update changes the node only when a field differs, then re-resolves the constraints
 * against the layout node's density and invalidates measurement. equals and hashCode compare
 * exactly those three fields.
 */
package unnamed

internal class ContentSizeElement(
    val density: MinSize,
    reverseFlag: Int,
    val index: Int,
) : NodeElement<ContentSizeNode>() {
    val reverse = reverseFlag != 0

    override fun create() =
        ContentSizeNode().also {
            it.density = density
            it.reverse = reverse
            it.index = index
            // A value of -1 marks that no width or height has been cached yet.
            it.cachedWidth = -1
            it.cachedHeight = -1
        }

    override fun update(node: ContentSizeNode) {
        // When all three fields match, the node is left alone, so an equal element never triggers
        // a remeasure.
        if (node.density != this.density || node.reverse != this.reverse || node.index != this.index) {
            node.density = this.density
            node.reverse = this.reverse
            node.index = this.index
            node.constraints =
                SizeResolver.resolve(this.density, AppHelpers.requireLayoutNode(node).density)
            node.needsMeasure = true
            NodeInvalidator.invalidateMeasure(node)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentSizeElement) return false
        return density == other.density && reverse == other.reverse && index == other.index
    }

    override fun hashCode(): Int {
        return (density.hashCode() * 31 + (if (reverse) 1 else 0)) * 31 + index
    }
}
