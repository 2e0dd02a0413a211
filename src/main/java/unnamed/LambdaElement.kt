/*
 * Wraps a callback in a modifier element whose node receives the callback on create and again on
 * every update.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class LambdaElement(
    val function: (Any) -> Unit
) : ModifierNodeElement<LambdaNode>() {
    override fun create(): LambdaNode {
        val node = LambdaNode()
        node.function = function
        return node
    }

    override fun update(node: LambdaNode) {
        node.function = function
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LambdaElement) return false
        // Compared by identity: a new lambda instance makes the elements unequal.
        if (function !== other.function) return false
        return true
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
