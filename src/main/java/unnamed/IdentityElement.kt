/*
 * Modifier element that creates an IdentityNode pointing at one StorageAction, or rebinds an
 * existing node to it.
 */
package unnamed

private class IdentityElement(val target: StorageAction) : ModifierNodeElement<IdentityNode>() {
    override fun create() = IdentityNode().also { it.target = target }
    override fun update(node: IdentityNode) {
        node.target = target
    }

    override fun hashCode(): Int = target.hashCode()
    /**
     * Equality needs the very same target instance, not just an equal one.
     */
    override fun equals(other: Any?): Boolean = if (other === this) true else
        (other as? IdentityElement)?.target === target
}
