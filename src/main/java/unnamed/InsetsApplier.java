/*
 * A window-insets listener that passes each view and its insets to one of two helpers chosen by
 * kind. Kind 0 goes to the in-app browser window, and any other value goes to an array of insets
 * targets. Either way the received insets object is returned.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsApplier implements View.OnApplyWindowInsetsListener {
    public final Object target;
    public final byte kind;

    public InsetsApplier(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        switch (this.kind) {
            case 0:
                InAppBrowserWindow.applyWindowInsets((InAppBrowserWindow) this.target, view, windowInsets);
                return windowInsets;
            default:
                InsetsHelper.applyToTargets((InsetsTarget[]) this.target, view, windowInsets);
                return windowInsets;
        }
    }
}
