/*
 * Cancel listener for a WebView JavaScript dialog that dismisses the dialog and cancels its
 * JsResult.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final byte kind;
    public final JsResult jsResult;

    public DialogCancelListener(JsResult jsResult, byte kind) {
        this.kind = kind;
        this.jsResult = jsResult;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        byte mode;
        mode = kind;
        JsResult jsResult = this.jsResult;
        // Both branches do the same thing, so kind does not change the outcome. The dialog is
        // dismissed first, and then the JsResult is cancelled so the page's dialog call completes
        // as cancelled.
        switch (mode) {
            case 0:

                int i = DialogHelper.FLAGS;
                dialogInterface.dismiss();
                jsResult.cancel();
                return;
            default:

                int i2 = DialogHelper.FLAGS;
                dialogInterface.dismiss();
                jsResult.cancel();
                return;
        }
    }
}
