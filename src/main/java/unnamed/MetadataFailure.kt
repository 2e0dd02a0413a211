/*
 * PostbackResult subtype holding a nullable conversation id and its Exception cause.
 */
package unnamed

data class MetadataFailure(override val conversationId: String?, override val cause: Exception) : PostbackResult()
