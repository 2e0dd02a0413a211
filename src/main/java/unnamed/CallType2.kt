/*
 * Call types serialized through CallType2Serializer; only CALL declares a serial name, "call".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = CallType2Serializer::class)
enum class CallType2 {
    @SerialName("call")
    CALL, UNKNOWN;

    companion object
}
