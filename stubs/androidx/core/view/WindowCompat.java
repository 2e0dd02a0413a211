// Stand-in for androidx.core.view.WindowCompat (AndroidX Core): whether a window's content fits
// inside the system bars.
package androidx.core.view;

import android.view.Window;

public final class WindowCompat {
    private WindowCompat() {
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        // This stub calls the API 30 method on every level, unlike AndroidX.
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
