/*
 * Reads device facts straight from Android APIs and from /proc, /sys and /system files, one static
 * method per fact, for collectors to call in any order. The methods keep no state between calls.
 * Most methods that take a ContextHolder return null or zero when it or its context is missing.
 * File and API failures are caught and turned into those same empty answers. Results are plain
 * strings or numbers, sometimes joined with colons, so each reading fits in one report value.
 */
package app.device;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

// The device readings the collectors share: storage, battery, CPU, memory, time zone, fonts,
// cells, SELinux, install times. Each answers null or zero when the device does not tell.
final class CellDataParser {
    // A lower priority value is the stronger network.
    enum CellularNetworkType {
        /**
         * UNKOWN, spelled as it is, sorts last with priority 4.
         */
        LTE(0), WCDMA(1), CDMA(2), GSM(3), UNKOWN(4);

        private final int priority;

        CellularNetworkType(int priority) {
            this.priority = priority;
        }

        int getPriority() {
            return priority;
        }
    }

    static final class TZInfo {
        /**
         * Both in minutes, filled in by readTimeZone.
         */
        int dstDiff;
        int gmtOffset;
    }

    private CellDataParser() {
    }

    static String getPath(ContextHolder holder) {
        // The installed APK's path, taken from the application info.
        return holder == null || holder.context == null ? null : holder.context.getApplicationInfo().sourceDir;
    }

    static String getBatteryStatus(ContextHolder holder) {
        if (holder == null || holder.context == null) {
            return null;
        }
        // Passing a null receiver returns the last sticky battery broadcast without registering
        // anything, so nothing needs unregistering.
        Intent battery = holder.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return null;
        }
        // Level and status joined with a colon, each -1 when its extra is missing; level 85 with
        // status 2 gives 85:2.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) + ":" + battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    }

    // Seconds since the epoch at which the device booted.
    static long getBootTime() {
        // Wall time minus uptime gives the boot instant: 1,000,000,000,000 ms now with 3,600,000
        // ms uptime gives 999,996,400 s. The result shifts if the user changes the clock.
        return (System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime()) / 1000;
    }

    static long getFreeSpace() {
        try {
            // Bytes available to this app on the data partition. It is 0 when StatFs fails, which
            // cannot be told apart from a full disk.
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static long getTotalSpace() {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String getDeviceState(long freeSpace, long bootTime) {
        // Free space and boot time joined by a colon; 5000 and 42 give 5000:42.
        return freeSpace + ":" + bootTime;
    }

    static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    static String getCpuSpeed(int cores) {
        long max = 0;
        for (int i = 0; i < cores; i++) {
            // A core whose file is missing or not numeric is skipped, and the highest value across
            // cores wins; values of 1800000 and 2400000 give 2400000.
            String v = readLine(new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq"));
            if (v != null) {
                try {
                    max = Math.max(max, Long.parseLong(v.trim()));
                } catch (NumberFormatException e) {
                    // an unreadable core is skipped
                }
            }
        }
        // Null rather than 0 when no core could be read.
        return max == 0 ? null : Long.toString(max);
    }

    static Map<String, String> getDeviceProps() {
        Map<String, String> props = new HashMap<>();
        props.put("brand", android.os.Build.BRAND);
        props.put("manufacturer", android.os.Build.MANUFACTURER);
        props.put("model", android.os.Build.MODEL);
        props.put("device", android.os.Build.DEVICE);
        props.put("product", android.os.Build.PRODUCT);
        props.put("hardware", android.os.Build.HARDWARE);
        props.put("board", android.os.Build.BOARD);
        props.put("fingerprint", android.os.Build.FINGERPRINT);
        return props;
    }

    // The lines of /proc/meminfo, name to value.
    static Map<String, String> getMemInfo() {
        Map<String, String> info = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    // Splits on the first colon and trims both sides, so MemTotal:  3906240 kB
                    // stores MemTotal mapped to 3906240 kB, unit included.
                    info.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        } catch (IOException | SecurityException e) {
            // A read error keeps the lines read so far, so the map may be partial or empty.
            return info;
        }
        return info;
    }

    static String getFingerprint(ContextHolder source, Map<String, String> props, Map<String, String> memInfo) {
        if (props == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Keys are sorted through a TreeSet so the same props give the same text whatever the
        // HashMap order; each pair ends with a semicolon, as in board=x;brand=y;.
        for (String key : new java.util.TreeSet<>(props.keySet())) {
            sb.append(key).append('=').append(props.get(key)).append(';');
        }
        if (memInfo != null) {
            // Appends the MemTotal value; when that entry is missing, StringBuilder appends the
            // text null.
            sb.append(memInfo.get("MemTotal"));
        }
        // The joined text is passed to StringPool.expand and its result returned.
        return StringPool.expand(sb.toString());
    }

    static String getCpuName(Map<String, String> props) {
        // Reuses the hardware entry that getDeviceProps fills.
        return props == null ? null : props.get("hardware");
    }

    static String getAgentLocale() {
        return Locale.getDefault().toString();
    }

    // Install and update times, in seconds.
    static long getInstallTime(ContextHolder holder) {
        PackageInfo info = packageInfo(holder);
        // PackageInfo holds milliseconds, divided here to seconds; 0 when the package lookup
        // fails.
        return info == null ? 0 : info.firstInstallTime / 1000;
    }

    static long getModificationTime(ContextHolder holder) {
        PackageInfo info = packageInfo(holder);
        return info == null ? 0 : info.lastUpdateTime / 1000;
    }

    private static PackageInfo packageInfo(ContextHolder holder) {
        try {
            // Any failure, including a null holder or context, gives null.
            return holder.context.getPackageManager().getPackageInfo(holder.context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    // The device's DRM id is only given to apps through a media DRM session; none is opened here.
    static String getDrmId() {
        return null;
    }

    // The first su binary found on the device, or null.
    static String detect() {
        // Checks four fixed locations in order and stops at the first hit; File.exists is also
        // false when the path cannot be read.
        for (String path : Arrays.asList("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su")) {
            if (new File(path).exists()) {
                return path;
            }
        }
        return null;
    }

    static SelinuxMode readSelinuxMode() {
        return SelinuxModeReader.getSelinuxMode();
    }

    static List<String> findExistingPaths(ContextHolder holder, List<String> paths) {
        List<String> found = new ArrayList<>();
        for (String p : paths) {
            // Null entries are skipped; the result keeps the input order and holds only paths that
            // exist.
            if (p != null && new File(p).exists()) {
                found.add(p);
            }
        }
        return found;
    }

    // Offsets in minutes.
    static boolean readTimeZone(TZInfo info) {
        TimeZone zone = TimeZone.getDefault();
        if (zone == null) {
            return false;
        }
        // getDSTSavings and getRawOffset are in milliseconds, and dividing by 60000 gives minutes;
        // a +4:00 zone has 14400000 ms, so gmtOffset is 240.
        info.dstDiff = zone.getDSTSavings() / 60000;
        info.gmtOffset = zone.getRawOffset() / 60000;
        return true;
    }

    static boolean isMockLocationAllowed(ContextHolder holder) {
        // Only the string 1 counts as allowed; null or any other value gives false.
        String value = AndroidBuildInfo.Settings.getSecureSetting(holder.context.getContentResolver(),
                android.provider.Settings.Secure.ALLOW_MOCK_LOCATION);
        return "1".equals(value);
    }

    // Loopback and private IPv4 literals, and localhost.
    static boolean isPrivateHost(String host) {
        String h = host.trim().toLowerCase(Locale.ROOT);
        if (h.equals("localhost") || h.startsWith("127.") || h.startsWith("10.") || h.startsWith("192.168.")) {
            return true;
        }
        if (h.startsWith("172.")) {
            String[] parts = h.split("\\.");
            try {
                int second = Integer.parseInt(parts[1]);
                return second >= 16 && second <= 31;
            } catch (RuntimeException e) {
                return false;
            }
        }
        return false;
    }

    static String parseCellInfo(ContextHolder holder) {
        if (holder == null || holder.context == null) {
            return null;
        }
        Map<String, String> info = CellInfoReader.getCellSignalInfo(holder.context);
        // A null or empty map collapses to null; otherwise the map's toString form is returned.
        return info == null || info.isEmpty() ? null : info.toString();
    }

    static String parseCellId(ContextHolder holder) {
        return holder == null || holder.context == null ? null : CellInfoReader.getCellIdentityString(holder.context);
    }

    // Hashes the names of the system fonts and writes their count into countOut.
    static String readFonts(StringBuilder countOut) {
        // list() is null when the directory is missing or unreadable, and then countOut is left
        // untouched.
        String[] names = new File("/system/fonts").list();
        if (names == null) {
            return null;
        }
        // Sorting makes the joined string independent of directory listing order.
        Arrays.sort(names);
        countOut.append(names.length);
        return StringPool.expand(String.join(",", names));
    }

    private static String readLine(File f) {
        // Only the first line is read; null for an empty file or a read error.
        try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
            return reader.readLine();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
