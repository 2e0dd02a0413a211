package unnamed

/**
 * Modifier element that hands [callback] to its [CallbackModifierNode].
 *
 * @param callback callback passed to the created or updated node
 */
private class CallbackModifierElement(
    private val callback: (PointerInputScope) -> Unit
) : ModifierNodeElement<CallbackModifierNode>() {
    override fun create(): CallbackModifierNode =
        CallbackModifierNode(callback)

    /**
     * Reuses the existing node with the new callback instead of creating a new one.
     */
    override fun update(node: CallbackModifierNode) =
        node.reset(callback)

    /**
     * Callbacks are compared by identity, so a new lambda instance each composition counts as a
     * change and triggers update.
     */
    override fun equals(other: Any?): Boolean =
        (this === other) ||
                (other is CallbackModifierElement && callback === other.callback)

    override fun hashCode(): Int =
        callback.hashCode()
}
