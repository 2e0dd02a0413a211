/*
 * Callback base: subclasses must handle state changes, while the slide and layout hooks do
 * nothing.
 */
package unnamed;

import android.view.View;

public abstract class BottomSheetCallback {
    public abstract void onStateChanged(View sheetView, int newState);

    public void onSlide(View bottomSheet, float slideOffset) {
    }

    public void onLayout(View bottomSheet) {
    }
}
