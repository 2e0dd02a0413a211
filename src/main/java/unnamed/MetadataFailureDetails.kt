/*
 * Holds a failure reason and, when known, the conversation it concerns.
 */
package unnamed

internal data class MetadataFailureDetails(
    val conversationId: String?,
    val reason: String
)
