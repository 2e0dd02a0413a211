/*
 * On each global layout, reads the root window insets of the host view to learn whether the IME is
 * shown and its height in density-independent units, then compares this with the host's stored
 * keyboard state. The first pass only seeds that state, notifying visibility if animated is set.
 * Later passes update the state; a visibility flip sends a will/did show or hide pair, and a
 * height change while shown resends the show pair. With animated set, each change also tells the
 * host whether a keyboard of nonzero height is showing.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardHost host;
    public final boolean animated;

    public KeyboardLayoutListener(KeyboardHost host, boolean animated) {
        this.host = host;
        this.animated = animated;
    }

    @Override
    public final void onGlobalLayout() {
        // Shared with the host; initialized separates the first layout pass from later ones.
        KeyboardState state = this.host.keyboardState;
        View view = this.host.view;
        WeakHashMap weakHashMap = ViewStateRegistry.viewMap;
        InsetsSnapshot rootWindowInsets = RootInsetsReader.read(view);
        // Without root insets the pass is skipped and the stored state is left unchanged.
        if (rootWindowInsets != null) {
            InsetsImpl insets = rootWindowInsets.impl;
            // 8 selects the IME insets
            boolean hasIme = insets.isVisible(8);
            boolean z = false;
            // Inset pixels are divided by density and rounded; e.g. 840 px at density 2.75 gives
            // 305.
            int keyboardHeight = hasIme ? Math.round(insets.getInsets(8).bottom / this.host.density) : 0;
            boolean stateChanged = state.initialized;
            boolean animate = this.animated;
            // First pass: record the state without sending any keyboard events.
            if (!stateChanged) {
                state.initialized = true;
                state.visible = hasIme;
                state.height = keyboardHeight;
                // Marks an IME reported visible but with zero height; such a keyboard counts as
                // not shown for the callback and for height-change events.
                state.zeroHeight = hasIme && keyboardHeight == 0;
                // Keeps the last visible height so a later hide can report it.
                state.lastHeight = hasIme ? keyboardHeight : 0;
                if (animate) {
                    if (hasIme && !state.zeroHeight) {
                        z = true;
                    }
                    this.host.onKeyboardVisibilityChanged(z);
                }
                return;
            }
            // Only a change in visibility or height acts; repeated identical layouts do nothing.
            if (hasIme != state.visible || keyboardHeight != state.height) {
                // Read before the state is overwritten, so the hide events still see the old
                // height.
                int height = state.lastHeight;
                boolean changed = hasIme != state.visible;
                // True only when the keyboard stayed visible, meaning just the height changed.
                boolean visible = hasIme && state.visible;
                state.visible = hasIme;
                state.height = keyboardHeight;
                state.zeroHeight = hasIme && keyboardHeight == 0;
                state.lastHeight = hasIme ? keyboardHeight : 0;
                if (changed) {
                    // a hiding keyboard reports the height it had before
                    int eventHeight = hasIme ? keyboardHeight : height;
                    this.host.sendKeyboardEvent(eventHeight, hasIme ? "keyboardWillShow" : "keyboardWillHide", false);
                    this.host.sendKeyboardEvent(eventHeight, hasIme ? "keyboardDidShow" : "keyboardDidHide", false);
                } else if (visible && !state.zeroHeight) {
                    this.host.sendKeyboardEvent(keyboardHeight, "keyboardWillShow", true);
                    this.host.sendKeyboardEvent(keyboardHeight, "keyboardDidShow", true);
                }
                // Runs on every change here, not only when visibility flips.
                if (animate) {
                    if (hasIme && !state.zeroHeight) {
                        z = true;
                    }
                    this.host.onKeyboardVisibilityChanged(z);
                }
            }
        }
    }
}
