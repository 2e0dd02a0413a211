/*
 * The activity is found from the error view's context at click time, not from the clicked view, so
 * the listener can sit on any button.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** The error view's close button: finishes the activity showing it. */
public final class ErrorViewDismissListener implements View.OnClickListener {
    private final View errorView;

    public ErrorViewDismissListener(View errorView, byte kind) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        // A view whose context wraps the activity, rather than being it, is not an Activity here.
        Context context = errorView.getContext();
        // Only an Activity context is finished; otherwise the click does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
