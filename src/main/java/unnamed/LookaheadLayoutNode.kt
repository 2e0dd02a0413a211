/*
 * Lookahead delegate for a layout node: it forwards density, font scale, direction and parent data
 * to the node, and reaches parent and child delegates through it. setMeasureResult stores the
 * result, size and alignment lines. Placement then calls updatePosition and, unless placing is
 * disabled, the stored result's placeChildren, so measureResultOrThrow throws if no result was
 * set.
 */
package unnamed

public abstract class LookaheadLayoutNode(public val layoutNode: Channel2) : LookaheadDelegate(), Timeline {
    override val coordinator: Buffer2
        get() = layoutNode.node

    override var position: Long = 0L
    val placementScope: Rectangle = Rectangle(this)
    val lineCache: LineCache = LineCache()
    /**
     * Null until setMeasureResult gets a non-null result; hasMeasureResult and
     * measureResultOrThrow read it.
     */
    private var measureResult: MediaPeriod? = null
    private var alignmentLines: LinkedHashMap<Any, Any>? = null

    override val isLookingAhead: Boolean
        get() = true
    override fun placeAt(position: Long, zIndex: Float, layerBlock: Function1<*, Unit>?) {
        updatePosition(position)
        if (isPlacingDisabled) return
        placeChildren()
    }

    override fun placeSelf() {
        placeAt(position, 0f, null)
    }

    override val measureResultOrThrow: MediaPeriod
        get() = measureResult ?: throw LayoutErrors.illegalState(
            "LookaheadDelegate has not been measured yet when measureResult is requested."
        )

    override val density: Float
        get() = layoutNode.density
    override val fontScale: Float
        get() = layoutNode.fontScale
    override val layoutDirection: LayoutDirection
        get() = layoutNode.node.layoutDirection
    override val parentData: Any?
        get() = layoutNode.parentData
    override val hasMeasureResult: Boolean
        get() = measureResult != null

    override val parentDelegate: LookaheadDelegate?
        get() = layoutNode.parent?.lookaheadDelegate()
    override val nextDelegate: LookaheadDelegate?
        get() = layoutNode.child?.lookaheadDelegate()
    override val coordinates: NodeCoordinates
        get() = placementScope

    open fun placeChildren() {
        measureResultOrThrow.placeChildren()
    }

    fun updatePosition(position: Long) {
        // A changed position invalidates the lookahead pass, if any, and requests remeasure;
        // outside alignment placement the stored result then goes to applyMeasureResult.
        if (!PackedOffset.areEqual(this.position, position)) {
            this.position = position
            val owner = layoutNode
            val lookaheadPass = owner.node.measureState.lookaheadPass
            lookaheadPass?.invalidate()
            requestRemeasure(owner)
        }
        if (!isPlacingForAlignment) {
            val result = measureResultOrThrow

            applyMeasureResult(result)
        }
    }

    /**
     * Adds positions up the parent chain until ancestor, whose own position is left out, and skips
     * shallow-placed delegates when excludeShallow is true; an ancestor off the chain ends in a
     * null parent that throws.
     */
    fun offsetToAncestor(ancestor: LookaheadLayoutNode, excludeShallow: Boolean): Long {
        var current = this
        var offset = 0L
        while (current != ancestor) {
            if (!current.isShallowPlacement || !excludeShallow) {
                offset = PackedOffset.plus(offset, current.position)
            }
            val parent = current.layoutNode.parent
            current = parent!!.lookaheadDelegate()!!
        }
        return offset
    }

    public fun setMeasureResult(result: MediaPeriod?) {
        if (result != null) {
            // Width fills the high 32 bits and height the low 32, so 100 by 40 packs to (100 shl
            // 32) or 40.
            setSize((result.width.toLong() shl 32) or (result.height.toLong() and 0xffffffffL))
        } else {
            // Setting the size to zero for null result.
            setSize(0L)
        }

        if (measureResult != result && result != null) {
            val currentLines = alignmentLines
            // Lines are recopied only when either map is non-empty and they differ; the lookahead
            // pass must then exist, and its line tracker is marked dirty.
            if ((!currentLines.isNullOrEmpty()) || (result.alignmentLines.isNotEmpty())) {
                if (result.alignmentLines != alignmentLines) {
                    val lookaheadPass = layoutNode.node.measureState.lookaheadPass
                    lookaheadPass!!.lineTracker.markDirty()


                    val lines =
                        alignmentLines ?: LinkedHashMap<Any, Any>().also { alignmentLines = it }
                    lines.clear()
                    lines.putAll(result.alignmentLines)
                }
            }
        }
        measureResult = result
    }
}
