/*
 * Modifier element that creates a MinSizeNode and, on each update, resolves the min size for the
 * node's layout direction. It passes that size and the MinSizeKey local value to the node, updates
 * the node's state, then invalidates measurement. Equality and hash depend only on minSize.
 */
package unnamed

private class MinSizeElement(
    val minSize: MinSize,
) : ModifierNodeElement<MinSizeNode>() {

    override fun create(): MinSizeNode = MinSizeNode(minSize)

    override fun update(node: MinSizeNode) {
        val layoutDirection = node.requireLayoutNode().layoutDirection
        val mergedMinSize = minSize.resolve(layoutDirection)
        node.updateMinSize(
            mergedSize = mergedMinSize,
            modifierSize = node.currentValueOf<MeasureScope>(MinSizeKey),
        )
        node.state?.let { state ->
            state.update(minSize = mergedMinSize)
            NodeInvalidator.invalidateMeasurement(node)
        } ?: run {
            ErrorLog.logError("Min size state is not set.")
            Assertions.fail()
        }
    }

    override fun hashCode(): Int {
        return minSize.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is MinSizeElement && minSize == other.minSize
    }
}
