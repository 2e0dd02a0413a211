/*
 * Describes a clickable modifier node built from a callback, an interaction tracker, a shape and
 * an enabled flag. create builds a fresh ClickHandlerNode. update copies new values into an
 * existing node and invalidates it only when the shape or the enabled state has changed.
 */
package unnamed

internal class ClickHandlerElement(
    val onClick: () -> Unit,
    val interactionSource: InteractionTracker,
    val shape: NodeShape,
    val enabled: Boolean,
) : ModifierNodeElement<ClickHandlerNode>() {

    override fun create(): ClickHandlerNode = ClickHandlerNode(onClick, interactionSource, shape, enabled)

    override fun update(node: ClickHandlerNode) {
        node.onClick = onClick
        node.interactionSource = interactionSource
        // The shape is compared by reference, so a new but equal shape instance still causes an
        // invalidation.
        if (node.shape !== shape) {
            node.shape = shape
            PainterSource.invalidate(node)
        }
        if (node.enabled != enabled) {
            // The flag is stored before onEnabledChanged runs, so the handler reads the new value.
            node.enabled = enabled
            node.onEnabledChanged()
            PainterSource.invalidate(node)
        }
    }

    override fun hashCode(): Int {
        var result = onClick.hashCode()
        result = 31 * result + (interactionSource.hashCode())
        result = 31 * result + (shape.hashCode())
        result = 31 * result + (enabled.hashCode())
        result = 31 * result + false.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickHandlerElement) return false

        // The callback and shape use identity, matching the reference check in update.
        return onClick === other.onClick &&
                interactionSource == other.interactionSource &&
                shape === other.shape &&
                enabled == other.enabled
    }
}
