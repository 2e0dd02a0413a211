// Stand-in for androidx.core.view.WindowInsetsControllerCompat (AndroidX Core): hides system bars,
// with the per-API-level implementations it picks from.
package androidx.core.view;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

public final class WindowInsetsControllerCompat {
    /** WindowInsetsCompat.Type.statusBars() */
    public static final int STATUS_BARS = 1;

    /** The hidden bars show for a while on a swipe from the screen's edge. */
    public static final int BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE = 2;

    private final Window window;

    private WindowInsetsControllerCompat() {
        window = null;
    }

    /** The controller of [window]'s system bars, through the platform's insets controller. */
    public WindowInsetsControllerCompat(Window window, View view) {
        // The view is ignored and the platform controller is used on every API level; AndroidX
        // picks an implementation by API level.
        this.window = window;
    }

    /** Hides the bars of [types] (WindowInsetsCompat.Type). */
    public void hide(int types) {
        if (window.getInsetsController() != null) window.getInsetsController().hide(types);
    }

    public void show(int types) {
        if (window.getInsetsController() != null) window.getInsetsController().show(types);
    }

    public int getSystemBarsBehavior() {
        return window.getInsetsController() != null ? window.getInsetsController().getSystemBarsBehavior() : 0;
    }

    public void setSystemBarsBehavior(int behavior) {
        if (window.getInsetsController() != null) window.getInsetsController().setSystemBarsBehavior(behavior);
    }

    /** Before API 30: system UI visibility flags. */
    public static class Impl21 {
        protected final Window window;
        protected final SoftwareKeyboardControllerCompat keyboard;

        public Impl21(Window window, SoftwareKeyboardControllerCompat keyboard) {
            this.window = window;
            this.keyboard = keyboard;
        }

        @SuppressWarnings("deprecation")
        public void hide(int types) {
            // Only status bars are handled in this stub; the AndroidX pre-30 implementation also
            // hides navigation bars and the keyboard.
            if ((types & STATUS_BARS) != 0) {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }

        /** Dark status bar icons over a light bar when light is true. */
        @SuppressWarnings("deprecation")
        public void setAppearanceLightStatusBars(boolean light) {
            setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
        }

        /** Dark navigation bar icons over a light bar when light is true. */
        @SuppressWarnings("deprecation")
        public void setAppearanceLightNavigationBars(boolean light) {
            setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        }

        @SuppressWarnings("deprecation")
        private void setUiFlag(int flag, boolean on) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
        }
    }

    /** API 30 on: the window's insets controller. */
    public static class Impl30 extends Impl21 {
        public Impl30(Window window, SoftwareKeyboardControllerCompat keyboard) {
            super(window, keyboard);
        }

        @Override
        public void hide(int types) {
            // Other types in the mask are ignored in this stub, unlike AndroidX, which passes them
            // to the platform controller.
            if ((types & STATUS_BARS) != 0 && window.getInsetsController() != null) {
                window.getInsetsController().hide(WindowInsets.Type.statusBars());
            }
        }
    }

    public static class Impl35 extends Impl30 {
        public Impl35(Window window, SoftwareKeyboardControllerCompat keyboard) {
            super(window, keyboard);
        }
    }
}
