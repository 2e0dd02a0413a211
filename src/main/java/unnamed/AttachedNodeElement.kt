/*
 * Builds and updates an AttachedNode for one DrawContextConfig. create makes a fresh node that
 * only stores the config, while update moves the node's registration from the previous config's
 * handler to the current one and then stores the current config. Equality and hashing use only the
 * config.
 */
package unnamed

internal class AttachedNodeElement(
    val config: DrawContextConfig
) : ModifierNodeElement<ModifierNode>() {

    @Override
    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is AttachedNodeElement && config == other.config)
    }

    @Override
    override fun create(): ModifierNode {
        val node = AttachedNode()
        node.config = config
        return node
    }

    @Override
    override fun update(node: ModifierNode) {
        val attachedNode: AttachedNode = node as AttachedNode
        val previous: DrawContextConfig? = attachedNode.config
        // The node is unregistered from the old handler before it is registered with the new one,
        // so the same handler can be swapped in without ending up registered twice.
        if (previous != null) {
            previous.handler.unregister(attachedNode)
        }
        val current = config
        if (current != null) {
            current.handler.register(attachedNode)
        }
        attachedNode.config = current
    }

    @Override
    override fun hashCode(): Int {
        return config.hashCode()
    }
}
