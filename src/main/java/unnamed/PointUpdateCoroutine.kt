package unnamed

class PointUpdateCoroutine(
    private val owner: FlingTarget,
    private val pointX: Float,
    private val pointY: Float
) {
    /**
     * Sends one Long so both coordinates travel in a single update; negative y must not spill into
     * the high half.
     */
    suspend fun run() {
        // Both coordinates packed into one Long: x in the high 32 bits, y in the low 32 bits.
        owner.sizeTracker.update(
            ((pointX.toRawBits().toLong() shl 32) or (pointY.toRawBits().toLong() and 0xFFFFFFFFL))
        )
    }
}
