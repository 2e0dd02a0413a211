/*
 * Picks a market strategy from an installer package or a market name and opens the app's page with
 * it. Each strategy formats a package name or an app id into the market's app URI or web URL.
 * start launches the intent only when some activity resolves it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The markets the app can be rated in: Google Play, Samsung Galaxy Store and Huawei AppGallery. */
public final class MarketStrategies {
    private MarketStrategies() {}

    /** The market of the store that installed the app; null for any other installer. */
    public static MarketStrategy forInstaller(String installer) {
        // installer must not be null, because a Java switch on a null String throws
        // NullPointerException.
        switch (installer) {
            case "com.android.vending": return forMarket("google");
            case "com.sec.android.app.samsungapps": return forMarket("samsung");
            case "com.huawei.appmarket": return forMarket("huawei");
            default: return null;
        }
    }

    /** A named market; an unknown or missing name is Google Play. */
    public static MarketStrategy forMarket(String market) {
        // Putting the literal first lets equals accept a null market, which falls through to the
        // default.
        if ("samsung".equals(market)) {
            return of("com.sec.android.app.samsungapps", "samsungapps://ProductDetail/%s", "https://galaxystore.samsung.com/detail/%s", false);
        }
        if ("huawei".equals(market)) {
            return of("com.huawei.appmarket", "appmarket://details?id=%s", "https://appgallery.huawei.com/app/C%s", true);
        }
        return of("com.android.vending", "market://details?id=%s", "https://play.google.com/store/apps/details?id=%s", false);
    }

    /** The web page of a market keyed by app id needs one; the others use the package name. */
    private static MarketStrategy of(String marketPackage, String appUri, String webUrl, boolean webNeedsAppId) {
        return new MarketStrategy() {
            @Override
            public boolean openApp(Context context, String packageName) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(appUri, packageName))).setPackage(marketPackage);
                return start(context, intent);
            }

            @Override
            public boolean openWeb(Context context, String packageName, String appId) {
                String id = webNeedsAppId ? appId : packageName;
                // A missing id returns false without trying to start anything.
                return id != null && start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(webUrl, id))));
            }
        };
    }

    private static boolean start(Context context, Intent intent) {
        // Checking resolution first turns a missing handler into false instead of an exception.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            // NEW_TASK is required when the context is not an Activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
