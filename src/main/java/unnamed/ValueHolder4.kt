/*
 * Compose modifier element whose create returns the node held by source rather than building one.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement

class ValueHolder4(val source: ValueSource) :
    ModifierNodeElement<Modifier.Node>() {

    override fun create(): Modifier.Node = source.node

    override fun update(node: Modifier.Node) {
        val holder = node as ModifierNodeImpl
    }

    /**
     * Identity equality: only this same instance counts as equal.
     */
    override fun equals(other: Any?) = other === this

    override fun hashCode() = source.node.hashCode()
}
