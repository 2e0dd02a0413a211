/*
 * A Runnable that sets a banner view's visibility when run: mode 0 shows the banner and every
 * other mode hides it.
 */
package unnamed;

import zendesk.ui.android.common.connectionbanner.ConnectionBannerView;

public final class BannerVisibilityRunnable implements Runnable {
    public final byte mode;
    public final ConnectionBannerView view;

    public BannerVisibilityRunnable(ConnectionBannerView view, byte b) {
        this.mode = b;
        this.view = view;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        ConnectionBannerView view = this.view;
        // 0 and 8 are the Android View.VISIBLE and View.GONE values, so a hidden banner takes no
        // layout space.
        switch (mode) {
            case 0:
                int i = ConnectionBannerView.i;
                view.setVisibility(0);
                return;
            default:
                int i2 = ConnectionBannerView.i;
                view.setVisibility(8);
                return;
        }
    }
}
