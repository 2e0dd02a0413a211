/*
 * Builds an open-document intent that picks any openable file, one or several at once, and checks
 * whether an installed activity can handle it. isPickerAvailable asks the package manager to
 * resolve the exact intent that createIntent returns, so the result follows the current
 * allowMultiple. hasCameraPermission reads this app's own package info to see whether the app
 * requests the camera permission. Both methods use the typed flags overloads on API 33 and above
 * and the int overloads on older releases.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public final class DocumentPicker implements FilePicker {
    /**
     * Used only for its package manager and package name.
     */
    public final Activity activity;
    /**
     * Copied into the ALLOW_MULTIPLE extra of every intent that createIntent builds.
     */
    public final boolean allowMultiple;

    public DocumentPicker(FragmentActivity activity, boolean allowMultiple) {
        this.activity = activity;
        this.allowMultiple = allowMultiple;
    }

    public final boolean isPickerAvailable() {
        boolean isEmpty;
        // The ResolveInfoFlags overload exists only from API 33, so older releases pass the flags
        // as a plain int.
        if (Build.VERSION.SDK_INT >= 33) {
            PackageManager.ResolveInfoFlags of = PackageManager.ResolveInfoFlags.of(131072L);
            PackageManager packageManager = this.activity.getPackageManager();
            Intent createIntent = createIntent();
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(createIntent, of);
            isEmpty = queryIntentActivities.isEmpty();
        } else {
            List<ResolveInfo> queryIntentActivities2 = this.activity.getPackageManager().queryIntentActivities(createIntent(), 0);
            isEmpty = queryIntentActivities2.isEmpty();
        }
        // True when at least one activity resolves the intent; an empty list means no picker is
        // installed.
        return !isEmpty;
    }

    public final Intent createIntent() {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.setType("*/*");
        intent.addCategory("android.intent.category.OPENABLE");
        // setFlags replaces every flag already on the intent rather than adding to them.
        intent.setFlags(65);
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", this.allowMultiple);
        return intent;
    }

    public final boolean hasCameraPermission() {
        try {
            int i = Build.VERSION.SDK_INT;
            // This uses the same API 33 split as isPickerAvailable: PackageInfoFlags on newer
            // releases, an int elsewhere.
            PackageInfo packageInfo = i >= 33 ? this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), PackageManager.PackageInfoFlags.of(4096L)) : this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 4096);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            // requestedPermissions is null when the package requests no permissions, and that case
            // returns false.
            if (requestedPermissions != null) {
                return ArrayUtils.contains("android.permission.CAMERA", requestedPermissions);
            }
            int emptySize = PermissionArrays.EMPTY_SIZE;
            return false;
        } catch (Throwable th) {
            // Any Throwable, runtime errors included, is rethrown unchanged rather than turned
            // into false.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions such as NameNotFoundException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
