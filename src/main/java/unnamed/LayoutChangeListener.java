/*
 * A layout listener that acts only once the view is attached to a window, then removes itself. If
 * the owner's tracker is active, it records the host as the owner's pending target. Otherwise it
 * takes the owner's pending state, if there is one, and posts it with the host to run on the next
 * animation frame.
 */
package unnamed;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final HostOwner owner;
    public final ViewRequest host;

    public LayoutChangeListener(HostOwner owner, ViewRequest host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.getClass();
        if (view.isAttachedToWindow()) {
            view.removeOnLayoutChangeListener(this);
            // Returns before touching pendingState, so the state stays in place for later handling
            // of the recorded target.
            if (this.owner.tracker.isActive()) {
                this.owner.pendingTarget = this.host;
                return;
            }
            PendingState pendingState = this.owner.pendingState;
            if (pendingState != null) {
                HostOwner owner = this.owner;
                // Cleared before posting, so a given pending state is handed to at most one
                // runnable.
                owner.pendingState = null;
                ((ViewHolder) this.host.holder).getView().postOnAnimation(new HostRunnable(this.host, pendingState, (byte) 8));
            }
        }
    }
}
