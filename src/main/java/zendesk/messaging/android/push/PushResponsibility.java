/*
 * The constants carry no fields; the empty constructor adds nothing beyond each constant's name
 * and ordinal.
 */
package zendesk.messaging.android.push;

/**
 * Says whether a notification should be shown, or that it did not come from messaging.
 */
public enum PushResponsibility {
    MESSAGING_SHOULD_DISPLAY,
    MESSAGING_SHOULD_NOT_DISPLAY,
    NOT_FROM_MESSAGING;

    PushResponsibility() {
    }
}
