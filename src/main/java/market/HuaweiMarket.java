/*
 * Gives MarketLauncher the Huawei store's two routes. intent asks LaunchReview for a store-app
 * intent from the appmarket scheme, the package name and the store's package. fallbackIntent
 * builds a plain view intent for the web page from the app id.
 */
package market;

import android.content.Intent;
import android.net.Uri;

import com.velrilio.review.LaunchReview;

public final class HuaweiMarket extends MarketLauncher {
    private final String packageName;
    private final String appId;

    public HuaweiMarket(String packageName, String appId) {
        this.packageName = packageName;
        this.appId = appId;
    }

    @Override
    public Intent intent() {
        return LaunchReview.buildMarketIntent("appmarket://details?id=", packageName, "com.huawei.appmarket");
    }

    /** The AppGallery web page needs the app id; without one there is no fallback. */
    @Override
    public Intent fallbackIntent() {
        // Callers that fall back must expect this exception whenever the launcher was built with a
        // null app id.
        if (appId == null) throw new IllegalStateException("No AppGallery app id");
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://appgallery.huawei.com/app/" + appId));
    }
}
