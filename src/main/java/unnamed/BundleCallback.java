/*
 * Callback that receives a result Bundle together with the key of its request.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback {
    void onBundleReceived(String requestKey, Bundle result);
}
