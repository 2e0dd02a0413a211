/*
 * Stream event carrying a single `conversationId`.
 */
package unnamed

data class TypingStart(val conversationId: String) : StreamEvent()
