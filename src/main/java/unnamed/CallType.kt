/*
 * Enum of call kinds, serialized through CallTypeSerializer rather than the default enum
 * serializer.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = CallTypeSerializer::class)
enum class CallType {
  @SerialName("call") CALL,
  UNKNOWN;

  companion object
}
