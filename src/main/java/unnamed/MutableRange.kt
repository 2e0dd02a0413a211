/*
 * Records an item's start, end and tag, where Integer.MIN_VALUE marks an end that is not yet
 * known. toRange turns it into an ImmutableRange, and equals and hashCode cover all four fields.
 */
package unnamed

class MutableRange(
    val item: Any?,
    val start: Int,
    var end: Int,
    val tag: String
) {
    // mask bit 4 leaves the end unset, mask bit 8 leaves the tag empty
    constructor(item: RangeItem, start: Int, end: Int, mask: Int) : this(
        item,
        start,
        if ((mask and 4) != 0) Integer.MIN_VALUE else end,
        if ((mask and 8) != 0) "" else "androidx.compose.foundation.text.inlineContent",
    )

    /**
     * An unset end takes defaultEnd instead. For example, end MIN_VALUE with defaultEnd 12 yields
     * a range ending at 12. If defaultEnd is also MIN_VALUE, an illegal-state error is reported.
     */
    fun toRange(defaultEnd: Int): ImmutableRange {
        val end =
            if (end != Integer.MIN_VALUE) {
                end
            } else {
                defaultEnd
            }
        if (end == Integer.MIN_VALUE) {
            ErrorReporter.illegalState("Item.end should be set first")
        }
        return ImmutableRange(item, start, end, tag)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MutableRange) return false
        if (item != other.item) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (tag != other.tag) return false
        return true
    }

    override fun hashCode(): Int {
        // A null item hashes as 0, and the fields are folded with 31 in the same order equals
        // compares them.
        var result = item?.hashCode() ?: 0
        result = 31 * result + start
        result = 31 * result + end
        result = 31 * result + tag.hashCode()
        return result
    }

    override fun toString(): String {
        return "MutableRange(item=$item, start=$start, end=$end, tag=$tag)"
    }
}
