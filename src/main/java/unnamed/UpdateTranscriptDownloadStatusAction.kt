/*
 * An action naming a conversation and its new transcript download status. It equals another when
 * both fields match, and its hash is 31 times the id hash plus the status hash.
 */
package unnamed

internal class UpdateTranscriptDownloadStatusAction(
    val conversationId: String,
    val status: TranscriptDownloadStatus,
) : Action() {
    override fun equals(other: Any?) =
        when {
            this === other -> true
            other is UpdateTranscriptDownloadStatusAction ->
                conversationId == other.conversationId && status == other.status

            else -> false
        }

    override fun hashCode(): Int {
        var result = conversationId.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpdateTranscriptDownloadStatusAction(conversationId=$conversationId, status=$status)"
    }
}
