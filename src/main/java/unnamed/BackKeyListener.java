/*
 * Routes dialog key events by kind. On the back key, kind 0 closes a DialogHost with true and any
 * other kind dismisses a DialogPresenter with false. Both paths then return false, so the back key
 * is not consumed, while every other key returns true.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final byte kind;
    public final Object target;

    public BackKeyListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        byte kind = this.kind;
        Object target = this.target;
        // kind is fixed at construction. target must be a DialogHost when kind is 0 and a
        // DialogPresenter otherwise, or the cast throws ClassCastException; 4 is
        // KeyEvent.KEYCODE_BACK.
        switch (kind) {
            case 0:
                if (keyCode != 4) {
                    return true;
                }
                ((DialogHost) target).close(null, true);
                return false;
            default:
                if (keyCode != 4) {
                    return true;
                }
                ((DialogPresenter) target).dismiss(null, false);
                return false;
        }
    }
}
