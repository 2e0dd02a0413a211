/*
 * Singleton modifier element that creates MirrorNode; equality is by type and update changes
 * nothing, so the fixed hash code stays consistent.
 */
package unnamed

internal object MirrorElement :
    NodeElementBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MirrorElement
    }

    override fun create(): ElementNode = MirrorNode()

    override fun update(node: ElementNode) {
        node as MirrorNode
    }

    override fun hashCode(): Int = 124586589

    override fun toString(): String = "MirrorElement"
}
