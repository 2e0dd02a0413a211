/*
 * Google Play launcher. intent asks LaunchReview for a market-scheme intent aimed at the Play
 * Store package. fallbackIntent opens the Play web details page for the same package name and
 * needs no extra id.
 */
package store;

import android.content.Intent;
import android.net.Uri;

import com.velrilio.review.LaunchReview;

import market.MarketLauncher;

public final class GoogleMarket extends MarketLauncher {
    private final String packageName;

    public GoogleMarket(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public Intent intent() {
        return LaunchReview.buildMarketIntent("market://details?id=", packageName, "com.android.vending");
    }

    @Override
    public Intent fallbackIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
    }
}
