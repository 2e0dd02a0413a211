/*
 * Finds out which app store installed the host app and gives it to the AppsFlyer SDK as the
 * out-of-store channel. setOutStore asks getInstaller for the installer's package name and maps
 * four known store packages to short labels. Any other package name is passed through unchanged,
 * and "unknown" is used when no installer can be read.
 */
package com.appsflyer.cordova.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.appsflyer.AppsFlyerLib;

public class AppsFlyerMarketHelper {
    // 私有化構造器，避免實例化
    private AppsFlyerMarketHelper() {}
    /**
     * For example, an app installed from Google Play reports installer "com.android.vending",
     * which is sent as "google".
     */
    static void setOutStore(Context context, AppsFlyerLib appsFlyerLib) {
        String installer = getInstaller(context);
        if (installer != null) {
            switch (installer) {
                // Xiaomi
                case "com.xiaomi.mipicks":
                    appsFlyerLib.setOutOfStore("xiaomi");
                    break;
                // Google Play Store
                case "com.android.vending":
                    appsFlyerLib.setOutOfStore("google");
                    break;
                // Huawei
                case "com.huawei.appmarket":
                    appsFlyerLib.setOutOfStore("huawei");
                    break;
                // Samsung
                case "com.sec.android.app.samsungapps":
                    appsFlyerLib.setOutOfStore("samsung");
                    break;
                // 其他
                default:
                    appsFlyerLib.setOutOfStore(installer);
                    break;
            }
        } else {
            // 如果 installer 為空（例如沒以正常上架安裝），就視為 unknown
            appsFlyerLib.setOutOfStore("unknown");
        }
    }

    private static String getInstaller(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Android 11 (API 30) added getInstallSourceInfo, and older releases only have
            // getInstallerPackageName, so the version check picks the call that exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return packageManager.getInstallSourceInfo(context.getPackageName())
                        .getInstallingPackageName();
            } else {
                return packageManager.getInstallerPackageName(context.getPackageName());
            }
        } catch (Exception e) {
            return null;
        }
    }
}
