package unnamed

/**
 * Represents the overall
 * health condition of the system.
 *
 * @property condition   Most severe condition level reached
 * @property constraints Represents the constraints that triggered the highest error state
 */
data class Condition(
    val condition: ConditionLevel = ConditionLevel.OPTIMAL,
    val constraints : Set<Constraint> = emptySet()
) {

    /**
     * Combine constraint, keeping the more severe condition level
     *
     * @param condition  Condition level reported with the constraint
     * @param constraint Constraint to add
     * @return A new condition holding the added constraint
     */
    fun withConstraint(condition : ConditionLevel, constraint  : Constraint) : Condition {
        // A higher ordinal means a more severe level, so the incoming level replaces the current
        // one only when it is strictly higher. The constraint is always added, even when the level
        // stays unchanged.
        return Condition(if (condition.ordinal <= this.condition.ordinal) this.condition else condition,
        constraints.plus(constraint))
    }
}
