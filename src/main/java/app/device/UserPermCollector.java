/*
 * During collect, asks PackageManager for this app's own requested permissions, keeps those the
 * system marks as granted and joins their names with commas; fillReport then writes the result
 * under USER_PERMISSIONS. A missing source or a failed lookup leaves the previous value in place,
 * which is null on the first run.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;

// The permissions the user granted this app.
class UserPermCollector extends BaseCollector {
    private String granted;

    UserPermCollector(long optionFlag, boolean runsOnCompanion) {
        super(optionFlag, runsOnCompanion);
    }

    @Override
    public CollectorName getCollectorType() {
        return CollectorName.COLLECTOR_TYPE_DEVICEINFO;
    }

    @Override
    public void collect(CollectorContext request, Map<String, String> values) throws InterruptedException {
        if (request.getSource() == null) {
            return;
        }
        Context context = request.getSource().context;
        try {
            // GET_PERMISSIONS fills both requestedPermissions and requestedPermissionsFlags, which
            // the loop below reads.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            java.util.List<String> names = new java.util.ArrayList<>();
            if (info.requestedPermissions != null) {
                // The flags array runs parallel to requestedPermissions, so the same index tests
                // the same permission, and a set REQUESTED_PERMISSION_GRANTED bit keeps it.
                for (int i = 0; i < info.requestedPermissions.length; i++) {
                    if ((info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                        names.add(info.requestedPermissions[i]);
                    }
                }
            }
            // Two granted permissions give, for example,
            // "android.permission.CAMERA,android.permission.INTERNET".
            granted = StringPool.join(names, ",", true);
        } catch (PackageManager.NameNotFoundException e) {
            // The package looked up is this app's own, so this path is not expected; the error is
            // reported and granted keeps its old value.
            ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public void fillReport(Map<String, String> values) {
        if (values == null) {
            return;
        }
        values.put(DeviceInfoKey.USER_PERMISSIONS.getKey(), granted);
    }
}
