/*
 * Deferred task that, when run, looks up the child for a stored position through the message log
 * view's layout manager and passes that position to g1 with the view's measured height minus the
 * child's.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;

public final class ScrollAdjustRunnable implements Runnable {
    public final byte mode;
    public final int position;
    public final MessageLogView view;

    public ScrollAdjustRunnable(MessageLogView view, int position, byte mode) {
        this.mode = mode;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        int position = this.position;
        MessageLogView view = this.view;
        // Both branches do the same work, so any mode value gives the same result.
        switch (mode) {
            case 0: {
                View child = view.f.q(position);
                // When q gives no child for the position, the task ends without calling g1.
                if (child == null) {
                    return;
                }
                // Example: a 1200-pixel view and a 300-pixel child give an offset of 900.
                int offset = view.getMeasuredHeight() - child.getMeasuredHeight();
                view.f.g1(position, offset);
                return;
            }
            default: {
                LinearLayoutManager layoutManager = view.f;
                View child = layoutManager.q(position);
                if (child == null) {
                    return;
                }
                layoutManager.g1(position, view.getMeasuredHeight() - child.getMeasuredHeight());
                return;
            }
        }
    }
}
