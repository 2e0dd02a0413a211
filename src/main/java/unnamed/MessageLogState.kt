/*
 * Immutable snapshot of everything the message log renders. As a data class it supports copy for
 * single-field changes and equality over all eight fields.
 */
package unnamed

data class MessageLogState(
    val messageLogEntryList: List<MessageLogEntry>,
    val mapOfDisplayedFields: Map<String, String>,
    val shouldAnnounceMessage: Boolean,
    val shouldSeeLatestViewVisible: Boolean,
    val showPostbackErrorBanner: Boolean,
    val postbackErrorText: String,
    val messagingTheme: ConversationConfig,
    val authorizationToken: String?,
)
