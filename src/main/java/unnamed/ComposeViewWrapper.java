/*
 * Wraps an AndroidComposeView and exposes a delegate field.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeViewWrapper implements ViewDelegateOwner {
    public final AndroidComposeView composeView;
    public ViewDelegate delegate;

    public ComposeViewWrapper(AndroidComposeView androidComposeView) {
        this.composeView = androidComposeView;
        // Only touches ViewDelegate.Companion. The delegate field is left null here.
        ViewDelegate.Companion.getClass();
    }
}
