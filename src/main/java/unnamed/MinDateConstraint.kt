/*
 * isValid is inclusive, so a date equal to latest passes; build returns the validator as set, or
 * null when it is unset.
 */
package unnamed

/** A date picker's check: dates after [latest] (milliseconds) can't be picked. */
class MinDateConstraint(private val latest: Long) {
    fun isValid(date: Long) = date <= latest
}

/** Builds a date picker's constraints from its [validator]. */
class ConstraintsBuilder {
    @JvmField
    var validator: MinDateConstraint? = null

    fun build(): MinDateConstraint? = validator
}
