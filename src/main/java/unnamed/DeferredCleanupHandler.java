/*
 * Three-argument callback whose action is chosen by the byte kind, and every branch returns Unit.
 * Kind 0 clears the static i slot for an rs5 and then calls its g with null. Kind 1 calls e on an
 * rh7. Any other kind treats its arguments as a widget item, a scope and an error message and
 * passes them to the holder's tracking session.
 */
package unnamed;

import com.velrilio.widgets.lib.analytics.WidgetTrackingSession;

import kotlin.Unit;

public final class DeferredCleanupHandler implements xi3 {
    public final byte kind;
    public final Object target;

    /**
     * This constructor always selects kind 0 and does not store its second argument.
     */
    public DeferredCleanupHandler(rs5 mutex, qs5 ignored) {
        this.kind = (byte) 0;
        this.target = mutex;
    }

    @Override
    public final Object invoke(Object cause, Object obj, Object obj2) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                rs5 mutex = (rs5) target;
                rs5.i.set(mutex, null);
                mutex.g(null);
                return Unit.INSTANCE;
            case 1:
                ((rh7) target).e();
                return Unit.INSTANCE;
            default:
                WidgetItem item = (WidgetItem) cause;
                gg9 scope = (gg9) obj;
                String error = (String) obj2;
                WidgetTrackingSession widgetTrackingSession = ((TrackingHolder) target).trackingSession;
                // With no tracking session the error is dropped and Unit is still returned.
                if (widgetTrackingSession != null) {
                    widgetTrackingSession.trackWidgetError(item, scope, error);
                }
                return Unit.INSTANCE;
        }
    }

    public DeferredCleanupHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
