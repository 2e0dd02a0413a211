package m9;

import org.apache.cordova.CordovaPlugin;

/**
 * UI-thread task of a Cordova plugin, picked by variant.
 */
public final class e_2 implements Runnable {
    private final int variant;
    private final Object owner;
    private final Object arg;

    public e_2(int variant, Object owner, Object arg) {
        this.variant = variant;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (variant) {
            // 11 (LaunchReview) and 26 (SecureStorage): run a script in the page.
            case 11:
            case 26:
                ((CordovaPlugin) owner).webView.loadUrl("javascript:" + arg);
                break;
            default:
                throw new IllegalArgumentException("variant " + variant);
        }
    }
}
