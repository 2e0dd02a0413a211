/*
 * Resolves a Capacitor plugin call by opening the app's store page. Three steps are tried in
 * order. First the strategy for the store that installed the package, if detection is on. Then the
 * fallback market's app page, and then its web page. The call is resolved by the first step that
 * succeeds, and rejected, with the options named in the message, when none does.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Opens the app's page in a market.
 */
public final class MarketLauncher {

    public static void openMarketPage(Context context, com.getcapacitor.PluginCall call) {
        String packageName = call.getString("packageName", null);
        // With no `packageName` option, the calling app's own package is used.
        if (packageName == null) packageName = context.getPackageName();

        Boolean enableAutoDetection = call.getBoolean("enableMarketDetection", true);
        // A null from `getBoolean` is still treated as enabled.
        boolean enableDetection = enableAutoDetection != null ? enableAutoDetection : true;

        String appId = call.getString("appId", null);
        String fallbackMarket = call.getString("fallbackMarket", null);

        if (fallbackMarket != null) {
            // Trimming and lowercasing with the English locale turn " Amazon " into "amazon". A
            // missing option stays null.
            fallbackMarket = StringsKt.trim(fallbackMarket).toString().toLowerCase(Locale.ENGLISH);
        }

        // 1. Try to open using detected installer
        if (enableDetection) {
            String installer = PackageUtils.installerPackageName(context, packageName);
            MarketStrategy strategy = installer != null ? MarketStrategies.forInstaller(installer) : null;
            // Detection only succeeds when an installer is recorded, a strategy exists for it, and
            // that strategy actually opens the app. Otherwise control falls through to the
            // fallback.
            if (strategy != null && strategy.openApp(context, packageName)) {
                call.resolve();
                return;
            }
        }

        // 2. Fallback: web-based / fallbackMarket
        MarketStrategy fallback = MarketStrategies.forMarket(fallbackMarket);
        if (fallback.openApp(context, packageName)) {
            call.resolve();
            return;
        }

        // The web page is tried only after the app-based open has failed, and only this path uses
        // `appId`.
        if (fallback.openWeb(context, packageName, appId)) {
            call.resolve();
            return;
        }

        // 3. Nothing worked
        call.reject(
                "No market found for package " + packageName +
                        " (autoDetect=" + enableDetection +
                        ", fallback=" + fallbackMarket + ")",
                null, null, null
        );
    }
}
