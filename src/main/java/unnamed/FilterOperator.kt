/*
 * Lists filter comparison operators. Every value except UNKNOWN carries a serial name, and
 * serialization goes through FilterOperatorSerializer.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = FilterOperatorSerializer::class)
enum class FilterOperator {
    @SerialName("equals")
    EQUALS,

    @SerialName("notequals")
    NOT_EQUALS,

    @SerialName("containsAnyString")
    CONTAINS_ANY_STRING,

    @SerialName("containsNoneString")
    CONTAINS_NONE_STRING,

    UNKNOWN

    ; companion object
}
