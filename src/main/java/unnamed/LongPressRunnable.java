/*
 * Runnable bound to a TouchForwarder whose kind byte selects one of two actions. Kind 0 asks the
 * source view's parent to stop intercepting touches. Any other kind tries to start forwarding.
 * That needs the view to be enabled and not long-clickable, and onForwardingStarted to return
 * true. Only then is the source view sent a cancel event and the forwarder marked as forwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class LongPressRunnable implements Runnable {

    public final TouchForwarder owner;
    public final byte kind;

    public LongPressRunnable(TouchForwarder forwarder, byte b) {
        this.kind = b;
        this.owner = forwarder;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        TouchForwarder owner = this.owner;
        switch (kind) {
            case 0 :
                ViewParent parent = owner.sourceView.getParent();
                // A detached view has no parent, so the request is skipped.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                // Callbacks are cleared before any check, whether or not forwarding then starts.
                owner.clearCallbacks();
                View view = owner.sourceView;
                // Because && short-circuits, onForwardingStarted runs only after both view checks
                // pass.
                if (view.isEnabled() && !view.isLongClickable() && owner.onForwardingStarted()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // ACTION_CANCEL for the source view
                    MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(cancelEvent);
                    // The event came from the MotionEvent pool and is handed back once the view
                    // has consumed it.
                    cancelEvent.recycle();
                    // The flag is set only after the cancel has been delivered to the source view.
                    owner.forwarding = true;
                }
                break;
        }
    }
}
