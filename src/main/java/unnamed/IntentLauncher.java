/*
 * Single-method contract taking an Android Intent and an integer request code.
 */
package unnamed;

import android.content.Intent;

public interface IntentLauncher {
    void launchForResult(Intent intent, int requestCode);
}
