/*
 * Bundle callback that needs no response and delivers the "data" sub-bundle of each incoming
 * Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class BundleCallback2 extends BundleCallbackBase {
    @Override
    public final boolean requiresResponse() {
        return false;
    }

    public BundleCallback2(int i, int i1, Bundle bundle) {
        super(i, i1, bundle);
    }

    @Override
    public final void handleBundle(Bundle bundle) {
        Bundle bundle2 = bundle.getBundle("data");
        // A missing "data" entry becomes Bundle.EMPTY, so deliverResult never gets null.
        if (bundle2 == null) {
            bundle2 = Bundle.EMPTY;
        }
        deliverResult(bundle2);
    }
}
