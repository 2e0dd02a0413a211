/*
 * Bundles a text field's semantics inputs into one modifier element: create builds a
 * TextFieldSemanticsNode from them, and update copies them into an existing node and decides
 * whether to invalidate it. Both paths set the manager's callback to a TextFieldSemanticsCallback
 * bound to the node, so the manager holds a reference back to the node it serves. equals and
 * hashCode let callers tell one set of inputs from another.
 */
package unnamed

class CoreTextFieldSemanticsModifier(
    val transformedText: TransformedText,
    val value: TextFieldValue,
    val state: PageLayoutRequest,
    val enabled: Boolean,
    val offsetMapping: Clock,
    val manager: ScrollSpec,
    val imeOptions: MeasureSpec,
    val focusRequester: FocusRequester
) : ModifierElement<TextFieldSemanticsNode>() {

    /**
     * Builds a fresh node. The enabled value goes into the node's isPassword field, and the
     * manager is registered back with a callback bound to this new node.
     */
    override fun create(): TextFieldSemanticsNode {
        val node = TextFieldSemanticsNode()
        node.transformedText = transformedText
        node.value = value
        node.textFieldState = state
        node.isPassword = enabled
        node.offsetMapping = offsetMapping
        node.undoManager = manager
        val undoCallback = manager
        node.imeOptions = imeOptions
        node.focusRequester = focusRequester
        undoCallback.callback = TextFieldSemanticsCallback(node, 0x4)
        return node
    }

    /**
     * The earlier enabled flag, IME options and manager are read before anything is overwritten,
     * because the checks below compare them with the new values.
     */
    override fun update(node: TextFieldSemanticsNode) {
        val previousEnabled = node.isPassword
        val previousImeOptions = node.imeOptions
        val previousManager = node.undoManager
        node.transformedText = transformedText
        node.value = value
        val currentValue = this.value
        node.textFieldState = state
        val currentEnabled = this.enabled
        node.isPassword = currentEnabled
        node.offsetMapping = offsetMapping
        val currentManager = this.manager
        node.undoManager = currentManager
        val currentImeOptions = this.imeOptions
        node.imeOptions = currentImeOptions
        node.focusRequester = focusRequester
        // Semantics are rebuilt when the enabled state or IME options change, or the selection is not collapsed.
        if (currentEnabled != previousEnabled || currentEnabled != previousEnabled || currentImeOptions != previousImeOptions || !TextRange2.isCollapsed(currentValue.selection)) {
            PromptOptionsBuilder.invalidate(node)
        }
        // Managers are compared by identity, so the callback is replaced only when a different
        // manager object arrives. An unchanged manager keeps the callback set earlier.
        if (currentManager !== previousManager) {
            currentManager.callback = TextFieldSemanticsCallback(node, 0x0)
        }
    }

    /**
     * Folds the fields in declaration order with multiplier 31, passing the interim value through
     * HashMath.mix three times, with false, enabled and false.
     */
    override fun hashCode(): Int {
        return focusRequester.hashCode() + (imeOptions.hashCode() + (manager.hashCode() + (offsetMapping.hashCode() + HashMath.mix(HashMath.mix(HashMath.mix((state.hashCode() + (value.hashCode() + transformedText.hashCode() * 0x1f) * 0x1f) * 0x1f, 0x1f, false), 0x1f, enabled), 0x1f, false)) * 0x1f) * 0x1f) * 0x1f
    }

    /**
     * readOnly and isPassword appear here as fixed text; enabled is the only flag read from a
     * field.
     */
    override fun toString(): String {
        return "CoreTextFieldSemanticsModifier(transformedText=" + transformedText + ", value=" + value + ", state=" + state + ", readOnly=false, enabled=" + enabled + ", isPassword=false, offsetMapping=" + offsetMapping + ", manager=" + manager + ", imeOptions=" + imeOptions + ", focusRequester=" + focusRequester + ")"
    }

    /**
     * state and manager must be the very same objects, while every other field is compared with
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CoreTextFieldSemanticsModifier) {
            return false
        }
        val that = other
        if (!transformedText.equals(that.transformedText) || value != that.value) {
            return false
        }
        if (state !== that.state) {
            return false
        }
        if (enabled != that.enabled) {
            return false
        }
        if (!offsetMapping.equals(that.offsetMapping)) {
            return false
        }
        if (manager !== that.manager) {
            return false
        }
        return imeOptions == that.imeOptions && focusRequester == that.focusRequester
    }
}
