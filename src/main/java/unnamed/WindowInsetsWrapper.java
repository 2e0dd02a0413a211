/*
 * Insets wrapper for a host, built either from platform WindowInsets or from another wrapper; both
 * constructors delegate to Api30InsetsImpl.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsWrapper extends Api30InsetsImpl {
    public WindowInsetsWrapper(WindowInsetsHost host,
                               WindowInsets windowInsets) {
        super(host, windowInsets);
    }

    public WindowInsetsWrapper(WindowInsetsHost host,
                               WindowInsetsWrapper was) {
        super(host, was);
    }
}
