package unnamed

/**
 * Element that hands a positive aspect ratio to its [RatioNode].
 */
internal class AspectRatio(
    val aspectRatio: Float
) : NodeElement<RatioNode>() {
    init {
        // Written as a negated comparison so NaN is rejected too, since every comparison with NaN
        // is false.
        if (!(aspectRatio > 0)) {
            ArgumentChecks.fail("aspectRatio $aspectRatio must be > 0")
        }
    }

    override fun createState() = RatioNode().also { it.aspectRatio = aspectRatio }

    /**
     * Reapplies the ratio so that a reused node matches the current element.
     */
    override fun updateState(state: RatioNode) {
        state.aspectRatio = aspectRatio
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherElement = other as? AspectRatio ?: return false
        return aspectRatio == otherElement.aspectRatio
    }

    // The second hash component is a flag that is always false for this element.
    override fun hashCode(): Int = aspectRatio.hashCode() * 31 + false.hashCode()
}
