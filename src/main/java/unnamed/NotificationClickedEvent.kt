/*
 * Wraps the proactive message tied to a clicked notification; toString prints a fixed label.
 */
package unnamed

data class NotificationClickedEvent(
    val proactiveMessage: ProactiveMessage,
) : AppUtils() {
    override fun toString(): String {
        return "NotificationHasBeenClicked(proactiveMessage=$proactiveMessage)"
    }
}
