/*
 * Looks up which app installed a package through PackageManager, turning any failure into null.
 */
package unnamed;

import android.content.Context;

public final class PackageUtils {
    private PackageUtils() {}

    /** The package that installed packageName; null when unknown or the lookup fails. */
    public static String installerPackageName(Context context, String packageName) {
        // An unknown package throws NameNotFoundException, which the catch below turns into null.
        try {
            return context.getPackageManager().getInstallSourceInfo(packageName).getInstallingPackageName();
        } catch (Exception e) {
            return null;
        }
    }
}
