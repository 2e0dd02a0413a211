/*
 * Describes a weight and fill setting as a modifier element: create builds a WeightNode carrying
 * both values, update copies them onto an existing node, and equals and hashCode compare both
 * fields, so elements with equal weight and fill are equal.
 */
package unnamed

class WeightedFlag(@JvmField val weight: Float, @JvmField val fill: Boolean) : ModifierNodeElement() {

    override fun create(): ModifierNode {
        val node = WeightNode()
        node.weight = weight
        node.fill = fill
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? WeightedFlag ?: return false
        return weight == otherModifier.weight && fill == otherModifier.fill
    }

    override fun hashCode(): Int {
        var result = weight.hashCode()
        result = 31 * result + fill.hashCode()
        return result
    }

    override fun update(node: ModifierNode) {
        val weightNode = node as WeightNode
        weightNode.weight = weight
        weightNode.fill = fill
    }
}
