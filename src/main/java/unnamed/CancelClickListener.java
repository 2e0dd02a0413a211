/*
 * Dialog click handler whose action depends on the byte type given at construction, with target
 * cast to a different class for each type. Type 0 dismisses the dialog and cancels the JavaScript
 * prompt held in target. Type 1 and every other value pass the dialog and button index to static
 * methods of the target's class.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final byte type;
    public final Object target;

    public CancelClickListener(final Object target,final byte type){
        super();
        this.type = type;
        this.target = target;
    }

    @Override public void onClick(final DialogInterface dialogInterface,final int n){
        final byte type = this.type;
        final Object target = this.target;
        switch(type) {
            default:
                com.ixrevan.sns.internal.core.presentation.android.v.a((com.ixrevan.sns.internal.core.presentation.android.v) target,dialogInterface,n);
                break;
            case 1:
                SNSApplicantDataSelectionFieldView.k((SNSApplicantDataSelectionFieldView) target,dialogInterface,n);
                break;
            case 0:
                // JsResult.cancel tells the WebView that the prompt ended with no value. Target
                // must be a JsPromptResult here, or the cast throws ClassCastException.
                final JsResult result = (JsPromptResult) target;
                final int state = PromptChromeClient.stateFlags;
                dialogInterface.dismiss();
                result.cancel();
                break;
        }
    }
}
