package unnamed

/**
 * Whether the realtime connection is used, and the server it goes to (its socket is baseUrl + "faye").
 */
data class RealtimeSettings(
    val isEnabled: Boolean,
    val baseUrl: String,
)
