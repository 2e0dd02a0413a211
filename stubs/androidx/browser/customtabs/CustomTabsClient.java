// Stand-in for androidx.browser's CustomTabsClient: the default browser's package and whether it
// offers the Auth Tab (a Custom Tabs service answering the Auth Tab category).
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public final class CustomTabsClient {

    private CustomTabsClient() {
    }

    /** The package that opens an http VIEW intent by default, or null when none does. */
    public static String defaultBrowser(Context context) {
        ResolveInfo info = context.getPackageManager()
            .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    public static boolean supportsAuthTab(Context context, String packageName) {
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService")
            .addCategory("androidx.browser.auth.category.AuthTab")
            .setPackage(packageName);
        return !context.getPackageManager().queryIntentServices(service, 0).isEmpty();
    }
}
