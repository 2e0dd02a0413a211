/*
 * Carries three animation specs, for an item's fade-in, placement and fade-out, and hands them to
 * a LazyLayoutAnimateItemNode. create builds a new node with all three specs, and update copies
 * them onto a node that already exists. equals and hashCode both use all three specs, so elements
 * with equal specs count as equal.
 */
package unnamed

class LazyLayoutAnimateItemElement(val fadeInSpec: FiniteAnimationSpec, val placementSpec: FiniteAnimationSpec, val fadeOutSpec: FiniteAnimationSpec) : ModifierNodeElement() {
    override fun update(node: ElementNode) {
        // The cast throws ClassCastException if this is given any other kind of node.
        val mp = node as LazyLayoutAnimateItemNode
        mp.fadeInSpec = fadeInSpec
        mp.placementSpec = placementSpec
        mp.fadeOutSpec = fadeOutSpec
    }

    override fun create(): ElementNode {
        val mp = LazyLayoutAnimateItemNode()
        mp.fadeInSpec = fadeInSpec
        mp.placementSpec = placementSpec
        mp.fadeOutSpec = fadeOutSpec
        return mp
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is LazyLayoutAnimateItemElement) {
                val lp: LazyLayoutAnimateItemElement = other
                if (fadeInSpec == lp.fadeInSpec && placementSpec == lp.placementSpec && this.fadeOutSpec == lp.fadeOutSpec) return true
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return (fadeInSpec.hashCode() * 31 + this.placementSpec.hashCode()) * 31 + this.fadeOutSpec.hashCode()
    }

    override fun toString() = "LazyLayoutAnimateItemElement(fadeInSpec=${this.fadeInSpec}, placementSpec=${this.placementSpec}, fadeOutSpec=${this.fadeOutSpec})"
}
