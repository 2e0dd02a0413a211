/*
 * Modifier element that creates a FunctionNode holding the initializer lambda and, on update,
 * hands the current lambda to the existing node.
 */
package unnamed

class FunctionNodeElement(
    private val initializer: () -> Unit
): ModifierNodeElement<FunctionNode>() {
    override fun create(): FunctionNode {
        return FunctionNode(initializer)
    }

    override fun update(node: FunctionNode) {
        node.initializer = initializer
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionNodeElement) return false

        // Equality is by lambda identity, so a newly created lambda makes two elements unequal
        // even when its code is the same.
        return this.initializer === other.initializer
    }

    override fun hashCode(): Int {
        return initializer.hashCode()
    }
}
