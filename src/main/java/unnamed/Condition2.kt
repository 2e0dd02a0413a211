/*
 * Serializable record pairing a call type and a condition function with the list of expressions
 * they apply to.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
public data class Condition2(
    val type: CallType2,
    val function: ConditionFunction,
    val expressions: List<ConditionExpression>,
) {
    override fun toString(): String = "Condition(type=$type, function=$function, expressions=$expressions)"
}
