/*
 * Value object carrying the Throwable that stopped a notification from showing; equals and
 * hashCode both delegate to that cause, so instances with equal causes compare equal, and toString
 * wraps it as NotificationCannotBeDisplayed(reason=...).
 */
package unnamed;

public final class NotificationCannotBeDisplayed extends AppUtils {
    public final Throwable cause;

    public NotificationCannotBeDisplayed(Throwable th) {
        this.cause = th;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof NotificationCannotBeDisplayed)) {
                return false;
            }
            if (!this.cause.equals(((NotificationCannotBeDisplayed) obj).cause)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.cause.hashCode();
    }

    @Override
    public final String toString() {
        return com.appsflyer.internal.i.a("NotificationCannotBeDisplayed(reason=", ")", this.cause);
    }
}
