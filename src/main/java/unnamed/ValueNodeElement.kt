/*
 * Modifier element that creates a ValueNode holding key and, on update, writes key into the
 * existing node; equality and hash depend only on key.
 */
package unnamed

class ValueNodeElement(
    val key: ElementKey
) : ModifierNodeElement<ModifierNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ValueNodeElement) return false
        return key == other.key
    }

    override fun create(): ModifierNode = ValueNode().apply {
        value = key
    }

    override fun update(node: ModifierNode) {
        (node as ValueNode).value = key
    }

    override fun hashCode(): Int = key.hashCode()
}
