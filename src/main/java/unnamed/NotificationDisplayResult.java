package unnamed;

/**
 * Says whether a notification should be shown, or that it did not come from messaging.
 */
public enum NotificationDisplayResult {
    MESSAGING_SHOULD_DISPLAY,
    MESSAGING_SHOULD_NOT_DISPLAY,
    NOT_FROM_MESSAGING;

    NotificationDisplayResult() {
    }
}
