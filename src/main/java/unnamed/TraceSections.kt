/*
 * Records section timing: an ActiveSection holds its start, and CompletedSection copies those two
 * start values beside the name and end values, so the ActiveSection need not be kept.
 */
package unnamed

/** A CapTrace section that has begun: its start time and place in the begin/end order. */
class ActiveSection(@JvmField val startMillis: Long, @JvmField val startSequence: Long)

/** A CapTrace section that has ended. */
class CompletedSection(@JvmField val name: String, active: ActiveSection, @JvmField val endMillis: Long, @JvmField val endSequence: Long) {
    @JvmField val startMillis: Long = active.startMillis
    @JvmField val startSequence: Long = active.startSequence
}
