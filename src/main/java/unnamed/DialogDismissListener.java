/*
 * A dialog dismiss listener that picks one of five actions by kind, working on the target and
 * payload given to its constructor. Kind 0 detaches a layout listener from a view. Kind 1 clears a
 * field on its target when a shared one-element flag array is set. Kinds 2 and 3 forward the map
 * and the dialog to static handlers, and any other kind runs a Runnable and then passes the
 * dismiss on to a stored listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ixrevan.sns.internal.features.presentation.videoident.presentation.SNSVideoIdentFragment;

import java.util.Map;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Chooses the branch in onDismiss; target and payload must have the types that branch casts
     * to, or dismissing throws ClassCastException.
     */
    public final byte kind;
    public final Object payload;
    public final Object target;

    public DialogDismissListener(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ViewGroup viewGroup = (ViewGroup) this.target;
                ResizeOnLayoutListener resizeOnLayoutListener = (ResizeOnLayoutListener) this.payload;
                // A null view or a null observer simply skips the removal.
                if (viewGroup != null) {
                    ViewTreeObserver viewTreeObserver = viewGroup.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.removeOnGlobalLayoutListener(resizeOnLayoutListener);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ee.forgr.capacitor_updater.e updater = (ee.forgr.capacitor_updater.e) this.target;
                // The one-element array lets the flag be set elsewhere after this listener is
                // built; only a true value clears updater.e.
                boolean[] flag = (boolean[]) this.payload;
                if (flag[0]) {
                    updater.e = false;
                    return;
                }
                return;
            case 2:
                com.ixrevan.sns.internal.features.presentation.status.m.b((com.ixrevan.sns.internal.features.presentation.status.m) this.target, (Map) this.payload, dialogInterface);
                return;
            case 3:
                SNSVideoIdentFragment.Z((SNSVideoIdentFragment) this.target, (Map) this.payload, dialogInterface);
                return;
            default:
                io.sentry.android.core.s1 sentryDialog = (io.sentry.android.core.s1) this.target;
                ((Runnable) this.payload).run();
                sentryDialog.b = null;
                DialogInterface.OnDismissListener onDismissListener = sentryDialog.c;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialogInterface);
                    return;
                }
                return;
        }
    }
}
