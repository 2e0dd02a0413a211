// Stand-in for androidx.core.view.WindowInsetsCompat (AndroidX Core): the inset types, as the platform's.
package androidx.core.view;

public final class WindowInsetsCompat {
    private WindowInsetsCompat() {
    }

    public static final class Type {
        private Type() {
        }

        /** The status, navigation and caption bars. */
        public static int systemBars() {
            return android.view.WindowInsets.Type.systemBars();
        }
    }
}
