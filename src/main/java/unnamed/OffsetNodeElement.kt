/*
 * Modifier element that builds an OffsetNode from its source, shape and alignment. On update it
 * writes those values and fixed constants into an existing node. It snapshots the node's old
 * fields first and compares them afterwards. It calls rebuild only when a graphics layer exists
 * and something changed, and refresh runs on every update.
 */
package unnamed

internal class OffsetNodeElement(private val source: OffsetSource, private val shape: DensityStateUpdater, private val alignment: ConstantPolicy) : ModifierNodeElement() {
    /**
     * Equality is by identity, so two separately built elements never compare equal, even with the
     * same arguments.
     */
    override fun equals(other: Any?): Boolean = this === other

    /**
     * Mixes the three constructor values with the fixed values that update writes, using the
     * multiply-by-31 scheme.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        // the extra 31 stands for a property that is always null
        result = 31 * 31 * result + Float.NaN.hashCode()
        result = 31 * result + true.hashCode()
        result = 31 * result + 9205357640488583168L.hashCode()
        result = 31 * result + Float.NaN.hashCode()
        result = 31 * result + Float.NaN.hashCode()
        result = 31 * result + true.hashCode()
        result = result * 31 + shape.hashCode()
        result = 31 * result + alignment.hashCode()
        return result
    }

    override fun create(): ModifierNode {
        return OffsetNode(source, shape, alignment)
    }

    override fun update(node: ModifierNode) {
        // The snapshots below must be taken before the assignments, because the change check
        // compares against them.
        val offsetNode = node as OffsetNode
        val offsetX = offsetNode.width
        val shape = offsetNode.size
        val oldOffsetY = offsetNode.offsetX
        val isOffsetY = offsetNode.isValid
        val isAbsolute = offsetNode.offsetY
        val oldOffsetX = offsetNode.isAbsolute
        val oldAlignment = offsetNode.alignment
        val offsetMixin1 = offsetNode.cachedView
        val density = offsetNode.density

        offsetNode.source = source
        offsetNode.width = Float.NaN
        offsetNode.isValid = true
        offsetNode.size = 9205357640488583168L
        offsetNode.offsetX = Float.NaN
        offsetNode.offsetY = Float.NaN
        offsetNode.isAbsolute = true
        offsetNode.shape = this.shape
        offsetNode.alignment = alignment

        val newAlignment = alignment
        // Read after the new fields are written, then compared with the cachedView captured
        // earlier.
        val flag = NodeViews.viewOf(offsetNode)

        val obj = BiometricPromptHelper.requireLayoutNode(offsetNode).density
        if (offsetNode.graphicsLayer != null) {
            val constantPoolSize = OffsetNodeKeys.positionKey
            if (!Float.NaN.isNaN() || !offsetX.isNaN()) {
                val canUpdate = if (Float.NaN < offsetX) {
                    -1
                } else if (Float.NaN == offsetX) {
                    0
                } else {
                    1
                }
            }
            // Any difference triggers a rebuild: size, both offsets, the two flags, alignment, the
            // node's view or the layout density. The NaN offsets go through Dimensions.equal,
            // because a plain float == always reports NaN as different.
            if (9205357640488583168L != shape || !Dimensions.equal(Float.NaN, oldOffsetY) || !Dimensions.equal(
                    Float.NaN,
                    isAbsolute
                ) || true != isOffsetY || true != oldOffsetX || newAlignment != oldAlignment || flag != offsetMixin1 || obj != density
            ) {
                offsetNode.rebuild()
            }
        }
        // Refresh runs whether or not a rebuild happened, and even when there is no graphics
        // layer.
        offsetNode.refresh()
    }
}
