/*
 * Modifier element carrying four edge paddings: it checks them on construction, builds a
 * PaddingModifierNode holding them, and copies them onto an existing node when reused.
 */
package unnamed

internal class PaddingModifier(
    val start: Float,
    val top: Float,
    val end: Float,
    val bottom: Float,
    private val inspector: InspectorDetails.() -> Unit,
) : NodeElementBase<PaddingModifierNode>() {
    init {
        // NaN stands for an unspecified value and is accepted.
        if (!listOf(start, top, end, bottom).all { it >= 0f || it.isNaN() }) {
            failPrecondition("Padding must be non-negative")
        }
    }

    /**
     * Only the four paddings are compared, each through DimensionUtils.areEqual; the inspector
     * lambda plays no part in equality.
     */
    override fun equals(other: Any?): Boolean {
        val paddingElement = other as? PaddingModifier ?: return false
        return DimensionUtils.areEqual(start, paddingElement.start) &&
            DimensionUtils.areEqual(top, paddingElement.top) &&
            DimensionUtils.areEqual(end, paddingElement.end) &&
            DimensionUtils.areEqual(bottom, paddingElement.bottom)
    }

    override fun create(): PaddingModifierNode {
        val node = PaddingModifierNode()
        node.start = start
        node.top = top
        node.end = end
        node.bottom = bottom
        // rtlAware is set to true here and in update alike.
        node.rtlAware = true
        return node
    }

    override fun update(node: PaddingModifierNode) {
        node.start = start
        node.top = top
        node.end = end
        node.bottom = bottom
        node.rtlAware = true
    }

    /**
     * Mixes the four paddings with multiplier 31, then adds the hash of the constant true.
     */
    override fun hashCode(): Int {
        var result = start.hashCode() * 31
        result = HashUtils.combine(result, top, 31)
        result = HashUtils.combine(result, end, 31)
        result = HashUtils.combine(result, bottom, 31)
        return true.hashCode() + result
    }
}
