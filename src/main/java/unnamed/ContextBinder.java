/*
 * Component that receives the application context and reports an integer version.
 */
package unnamed;

import android.content.Context;

public interface ContextBinder {
    void attach(Context appContext);

    int getVersion();
}
