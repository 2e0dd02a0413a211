/*
 * Compose modifier element that hands its ValueHolder to an ElementNode when the node is first
 * created and again on each later update.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class ElementWrapper(val value: ValueHolder) : ModifierNodeElement<ElementNode>()
{
    override fun create(): ElementNode
    {
        val node = ElementNode()
        node.value = value
        return node
    }

    override fun update(node: ElementNode)
    {
        node.value = value
    }

    override fun hashCode(): Int
    {
        var result = value.hashCode()
        // Mixes the value's hash with a constant, so wrappers with equal values hash alike, as
        // equals requires.
        return 31 * result + false.hashCode()
    }

    override fun equals(other: Any?): Boolean
    {
        return when
        {
            this === other      -> true
            other !is ElementWrapper -> false
            value != other.value -> false
            else                -> true
        }
    }
}
