/*
 * Event value that wraps one ProactiveMessage. Equality and hash code depend only on that message,
 * so two events wrapping equal messages are equal and hash alike, and toString prints the message
 * under a fixed label.
 */
package unnamed;

public final class NotificationDisplayedEvent extends AppUtils {
    public final ProactiveMessage proactiveMessage;

    public NotificationDisplayedEvent(ProactiveMessage proactiveMessage2) {
        this.proactiveMessage = proactiveMessage2;
    }

    public final ProactiveMessage getProactiveMessage() {
        return this.proactiveMessage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // This is equal only to another event of this exact class whose message is equal. A null
        // message would throw NullPointerException here and in hashCode.
        if (!(obj instanceof NotificationDisplayedEvent) || !this.proactiveMessage.equals(((NotificationDisplayedEvent) obj).proactiveMessage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.proactiveMessage.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NotificationHasBeenDisplayed(proactiveMessage=");
        ProactiveMessage proactiveMessage2 = this.proactiveMessage;
        sb.append(proactiveMessage2);
        sb.append(")");
        return sb.toString();
    }
}
