package unnamed

/**
 * Maps a transition phase to a value chosen by valueType. Type 0 gives a SizeValue of startValue,
 * type 1 gives a zero offset, and any other type gives the offset produced by the start or end
 * spec's transform. For types other than 1, a phase ordinal above 2 throws
 * NoWhenBranchMatchedException.
 */
internal class StateValueLambda(
    val owner: TransitionNode,
    val startValue: Long,
    val valueType: Byte,
) : ArityLambda(1), Function1<TransitionPhase, Any> {

    override fun invoke(p1: TransitionPhase): Any =
        when (valueType.toInt()) {
            // The result is SizeValue(startValue) for every accepted phase; the phase only decides
            // whether endSpec.data is read.
            0 -> {
                when (p1.ordinal) {
                    0, 1 -> Unit
                    2 -> owner.endSpec.data
                    else -> throw NoWhenBranchMatchedException()
                }
                SizeValue(startValue)
            }
            1 -> {
                // The phase is checked only when the last and current values both exist and
                // differ; otherwise any phase yields the zero offset.
                if (
                    owner.lastValue != null &&
                        owner.currentValue() != null &&
                        owner.lastValue != owner.currentValue()
                ) {
                    when (p1.ordinal) {
                        0, 1 -> Unit
                        2 -> owner.endSpec.data
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                OffsetValue(0L)
            }
            else -> {
                // Both transforms are applied to the same SizeValue(startValue), and a missing
                // transform counts as 0. For example, phase 1 yields OffsetValue(0) whatever the
                // transforms return, and phase 0 with no start transform also yields 0.
                val startTransform = owner.startSpec.data.valueTransform
                val startSize =
                    if (startTransform != null) (startTransform.transform.invoke(SizeValue(startValue)) as OffsetValue).packed
                    else 0L
                val endTransform = owner.endSpec.data.valueTransform
                val endSize =
                    if (endTransform != null) (endTransform.transform.invoke(SizeValue(startValue)) as OffsetValue).packed
                    else 0L
                OffsetValue(
                    when (p1.ordinal) {
                        0 -> startSize
                        1 -> 0L
                        2 -> endSize
                        else -> throw NoWhenBranchMatchedException()
                    },
                )
            }
        }

}
