/*
 * Click listener for a button on a JavaScript dialog. It dismisses the dialog and then completes
 * the pending JsResult, with the kind byte choosing confirm or cancel.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final JsResult jsResult;

    public JsDialogClickListener(JsResult jsResult, byte b) {
        this.kind = b;
        this.jsResult = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 1 cancels; kind 0 and any other kind confirm. In every branch the dialog is
        // dismissed before the result is delivered.
        switch (this.kind) {
            case 0:
                JsResult jsResult = this.jsResult;
                int flags = DialogDefaults.FLAGS;
                dialogInterface.dismiss();
                jsResult.confirm();
                return;
            case 1:
                JsResult jsResult2 = this.jsResult;
                int flags2 = DialogDefaults.FLAGS;
                dialogInterface.dismiss();
                jsResult2.cancel();
                return;
            default:
                JsResult jsResult3 = this.jsResult;
                int flags3 = DialogDefaults.FLAGS;
                dialogInterface.dismiss();
                jsResult3.confirm();
                return;
        }
    }
}
