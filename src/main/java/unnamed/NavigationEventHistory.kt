/*
 * An immutable snapshot of a merged history list and the position of the current entry. It is
 * validated on construction and compared by value.
 */
package unnamed

class NavigationEventHistory(
    val mergedHistory: List<Any?>,
    val currentIndex: Int,
) {

    /** Initializes an empty history. */
    constructor() : this(emptyList(), -1)

    /**
     * The history is either empty with index -1, or non-empty with the index in range. For
     * example, a list of size 3 allows 0..2, so index 3 throws IllegalArgumentException.
     */
    init {
        require(
            (mergedHistory.isEmpty() && currentIndex == -1) ||
                (mergedHistory.isNotEmpty() && currentIndex in mergedHistory.indices),
        ) {
            "Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '$currentIndex', bounds = '${mergedHistory.indices}'."
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as NavigationEventHistory

        if (currentIndex != other.currentIndex) return false
        if (mergedHistory != other.mergedHistory) return false

        return true
    }

    override fun hashCode(): Int {
        var result = currentIndex
        // The hash uses the same two fields that equals compares, so equal histories hash alike.
        result = 31 * result + mergedHistory.hashCode()
        return result
    }

    override fun toString(): String =
            "NavigationEventHistory(currentIndex=$currentIndex, mergedHistory=$mergedHistory)"
}
