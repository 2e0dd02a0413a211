/*
 * Launcher for the Samsung store. With review true, the store-app intent uses the AppRating path;
 * with review false it uses the ProductDetail path. Both pass the package name to LaunchReview.
 */
package market;

import android.content.Intent;
import android.net.Uri;

import com.velrilio.review.LaunchReview;

public final class SamsungMarket extends MarketLauncher {
    private final String packageName;
    private final boolean review;

    /** review: open the ratings section rather than the product page. */
    public SamsungMarket(String packageName, boolean review) {
        this.packageName = packageName;
        this.review = review;
    }

    @Override
    public Intent intent() {
        return LaunchReview.buildMarketIntent(review ? "samsungapps://AppRating/" : "samsungapps://ProductDetail/", packageName, "com.sec.android.app.samsungapps");
    }

    @Override
    public Intent fallbackIntent() {
        // Ignores review, so the web fallback always opens the detail page for the package.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://galaxystore.samsung.com/detail/" + packageName));
    }
}
