/*
 * Picks a ScrollHelper by platform level: API 35 and newer get a NativeScrollHelper over the view,
 * while older versions get an AppearanceParser that never receives the view.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class ScrollHelperHolder {
    public final ScrollHelper scrollHelper;

    public ScrollHelperHolder(NestedScrollView view) {
        ScrollHelper scrollHelper;
        if (Build.VERSION.SDK_INT >= 35) {
            scrollHelper = new NativeScrollHelper(view);
        } else {
            scrollHelper = new AppearanceParser((byte) 9);
        }
        this.scrollHelper = scrollHelper;
    }
}
