/*
 * Element that builds a DataNode from three values and writes the same values onto an existing
 * node on update. equals and hashCode decide when two elements count as equal.
 */
package unnamed

private class NodeElementData(val primary: NodeSource, val secondary: NodeStyle, val kind: NodeMode) : NodeElementBase<DataNode>() {

    override fun equals(other: Any?): Boolean {

        // primary and secondary are compared with equals, but kind must be the same instance.
        if (this === other) return true

        else if (other !is NodeElementData) return false

        else if (primary != other.primary) return false

        else if (secondary != other.secondary) return false

        else if (kind !== other.kind) return false

        else return true

    }

    override fun create(): DataNode {

        val node = DataNode()

        node.primary = primary

        node.secondary = secondary

        node.kind = kind

        return node

    }

    /**
     * Assigns all three fields, so an updated node holds the same values a fresh create would
     * give.
     */
    override fun update(node: DataNode) {

        node.primary = primary

        node.secondary = secondary

        node.kind = kind

    }

    override fun hashCode(): Int {

        var result = primary.hashCode()

        // secondary is folded in through HashMath.combine, and kind's hash is added after.
        result = HashMath.combine((result * 31 + secondary.hashCode()) * 31, 31, false)

        result = result + kind.hashCode()

        return result

    }

}
