/*
 * Serializable analytics record holding identifiers, version, channel, timestamp, language and the
 * user action being reported.
 */
package unnamed

@kotlinx.serialization.Serializable
data class AnalyticsEvent(
    val buid: String,
    val suid: String,
    val uuid: String,
    val version: String,
    val channel: String,
    val timestamp: String,
    val language: String,
    val userAction: UserAction,
) {
    companion object
}
