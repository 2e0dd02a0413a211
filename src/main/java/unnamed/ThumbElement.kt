/*
 * Carries thumb parameters into a ThumbNode. create starts a node with NaN initial size and
 * offset, and update copies new values into an existing node.
 */
package unnamed

/**
 * Element that creates and updates the thumb node for the given interaction source, checked
 * state and animation spec.
 */
private data class ThumbElement(
    val interactionSource: InteractionStream,
    val checked: Boolean,
    val animationSpec: SizeAnimationSpec,
) : NodeElement<ThumbNode>() {
    override fun create(): ThumbNode {
        val node = ThumbNode()
        node.interactionSource = interactionSource
        node.checked = checked
        node.animationSpec = animationSpec
        // NaN marks an initial value as not yet known. update creates the matching animatable only
        // once the value is a real number.
        node.initialSize = Float.NaN
        node.initialOffset = Float.NaN
        return node
    }

    override fun update(node: ThumbNode) {
        node.interactionSource = interactionSource
        // The old checked value is compared before it is overwritten, so measurement is
        // invalidated only on a real change.
        if (node.checked != checked) {
            NodeInvalidator.invalidateMeasurement(node)
        }
        node.checked = checked
        node.animationSpec = animationSpec
        // Each animatable is created at most once, starting from its stored initial value, and is
        // left untouched on later updates.
        if (node.offsetAnimation == null && !node.initialOffset.isNaN()) {
            node.offsetAnimation = AnimatableFactory.create(node.initialOffset)
        }
        if (node.sizeAnimation == null && !node.initialSize.isNaN()) {
            node.sizeAnimation = AnimatableFactory.create(node.initialSize)
        }
    }
}
