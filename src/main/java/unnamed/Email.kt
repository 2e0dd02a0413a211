/*
 * Serializable email field response, tagged "email" both as its serial name and in the value
 * passed to SendFieldResponseDto.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("email")
data class Email(
    val id: String,
    val name: String,
    val label: String,
    val email: String,
) : SendFieldResponseDto("email") {
    companion object
}
