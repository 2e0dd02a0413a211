/*
 * Holds a DataHolder for a DataNode. When the held data changes, update releases the node's old
 * data before assigning the new one.
 */
package unnamed

private data class DataElement(
    val data: DataHolder
) : NodeElement<DataNode>() {

    override fun create(): DataNode = DataNode()
        .also { it.data = data }

    override fun update(node: DataNode) {
        if (node.data != data) {
            node.releaseData()
            node.data = data
        }
    }

    override fun hashCode(): Int = data.hashCode() * 31
}
