/*
 * Builds one category of device and app attributes as a map of short string keys to string values,
 * with the category picked by the constructor's kind byte. collect dispatches on kind: kind 0
 * reads app identity and signing data, 1 battery, 2 client time and SDK strings, 3 build and
 * kernel values, 4 camera calibration, 5 display, 7 network and radio identifiers, 8 permission
 * flags, 9 the proximity sensor, 10 the secure ID and emulator hint, 11 storage size, 12 test-user
 * flags, and any other value locale and lock state, while 6 yields nothing. Many keys appear only
 * when a permission is granted, a feature exists or a read succeeds, so callers cannot expect a
 * fixed key set. The name getter returns a fixed label for each kind, and the companion helpers
 * serve kinds 4, 7 and 11.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.KeyguardManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.Signature
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.display.DisplayManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.os.SystemClock
import android.os.UserManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.Display
import android.view.Surface
import com.velrilio.trading.R
import java.io.UnsupportedEncodingException
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.ProxySelector
import java.net.SocketException
import java.net.URI
import java.net.URISyntaxException
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.Collections
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

/**
 * Each instance reports a single category, so one is built per kind; kind is compared as an Int,
 * so negative bytes and values above 12 all take the else branch.
 */
class DeviceInfoCollector(
    val kind: Byte,
) : MarkerContract {
    /**
     * Covers the deprecated Wi-Fi and telephony getters used in kind 7.
     */
    @Suppress("DEPRECATION")
    override fun collect(context: Context): Map<String, String?> {
        // Each branch returns its own LinkedHashMap, so keys keep insertion order, and null values
        // are stored as entries rather than dropped.
        return when (kind.toInt()) {
            6 -> {
                emptyMap()
            }

            0 -> linkedMapOf<String, String?>().apply {
                val appInfo = context.applicationInfo

                put("APPN", context.packageManager.getApplicationLabel(context.applicationInfo).toString())
                put("APPID", appInfo.packageName)

                // Starts as an empty string, so AASN stays "" when no signing info is found, and
                // becomes null only when the package lookup fails.
                var data: String? = ""

                run {
                    val sigs: Array<Signature>?
                    try {
                        val pi = context.packageManager.getPackageInfo(
                            context.packageName,
                            PackageManager.GET_SIGNING_CERTIFICATES,
                        )
                        val signingInfo = pi.signingInfo
                        sigs = signingInfo?.run {
                            // With several signers the current signer set is used; with one signer
                            // the rotation history is used, which may hold more than one
                            // certificate.
                            if (hasMultipleSigners()) apkContentsSigners else signingCertificateHistory
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        data = null
                        return@run
                    }
                    if (sigs == null) {
                        return@run
                    }
                    var prefix = ""
                    // Joins each signature's hashCode with ", ", e.g. two signers give "123456,
                    // -98765"; the prefix is empty only before the first one.
                    for (signature in sigs) {
                        data = (StringBuilder(data)
                            .append(prefix)
                            .append(signature.hashCode()).toString())
                        prefix = ", "
                    }
                }

                put("AASN", data)
                put("EXEN", appInfo.sourceDir)
                // DEBUG is "1" exactly when the debuggable manifest flag is set on this app.
                if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    put("DEBUG", "1")
                } else {
                    put("DEBUG", "0")
                }

                // APPV is left out of the map when the package cannot be found.
                try {
                    val pi = context.packageManager.getPackageInfo(appInfo.packageName, 0)
                    put("APPV", pi.longVersionCode.toString())
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }

            1 -> linkedMapOf<String, String?>().apply {
                val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // A null receiver only reads the last sticky battery broadcast and registers
                // nothing.
                val battery = context.registerReceiver(null, iFilter)!!

                try {
                    val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // Level is divided by scale as a float, e.g. level 45 and scale 100 give
                    // "0.45".
                    put("BATL", (level / scale.toFloat()).toString())
                } catch (e: NullPointerException) {
                }

                // The same sticky broadcast is read again, this time for the plug state.
                val battery2 = context.registerReceiver(null, iFilter)
                val chargePlug = battery2!!.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                // Only USB and AC count as plugged, so wireless or any other plug value gives PLUG
                // "0".
                val usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                val acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                val isPlugged = usbCharge || acCharge
                put("PLUG", if (isPlugged) "1" else "0")
            }

            2 -> {
                val t = linkedMapOf<String, String?>().apply {
                put("BBSC", "Android")
                var ts: String? = null
                try {
                    // Formats the current UTC time as an ISO-8601 string with milliseconds and a
                    // literal Z; Calendar.MONTH is zero-based, so it is raised by one, and month 0
                    // prints as "01".
                    ts = String.format(
                        Locale.ENGLISH,
                        "%04d-%02d-%02dT" + "%02d:%02d:%02d.%03dZ",
                        *(with (Calendar.getInstance(TimeZone.getTimeZone("UTC"))) {
                            arrayOf(
                                get(Calendar.YEAR),
                                get(Calendar.MONTH) + 1,
                                get(Calendar.DAY_OF_MONTH),
                                get(Calendar.HOUR_OF_DAY),
                                get(Calendar.MINUTE),
                                get(Calendar.SECOND),
                                get(Calendar.MILLISECOND),
                            )
                        }),
                    )
                } catch (e: Throwable) {
                }

                // CLIENT_TIME is stored as null if formatting threw.
                put("CLIENT_TIME", ts)
                // Both values come from string resources bundled with the app.
                put("SDKVER", context.getString(R.string.ff_sdk_ver))
                put("SDKBN", context.getString(R.string.ff_sdk_b))
            }
            t
            }

            3 -> linkedMapOf<String, String?>().apply {
                put("ABN", Build.DISPLAY)
                put("ASL", Build.VERSION.SDK_INT.toString())
                try {
                    // AFPID is the Base64 of the fingerprint's UTF-8 bytes, while AFPCL below
                    // stores the same fingerprint as plain text.
                    put(
                        "AFPID",
                        DeviceUtils.toBase64String(Build.FINGERPRINT.toByteArray(StandardCharsets.UTF_8)),
                    )
                } catch (e: UnsupportedEncodingException) {
                }
                put("MODEL", Build.MODEL)
                put("KERID", Build.ID)
                put("AFPCL", Build.FINGERPRINT)
                put("ANDD", Build.DEVICE)
                put("BHOST", Build.HOST)
                put("DMFG", Build.MANUFACTURER)
                put("APRD", Build.PRODUCT)
                put("KERD", Build.TIME.toString())
                put("OSVER", Build.VERSION.RELEASE)
                put("BRAND", Build.BRAND)

                // Both clocks are converted to seconds; uptime stops during deep sleep and elapsed
                // time does not, so their difference is time spent asleep, e.g. 3600.0 and 5400.0
                // give SLEEPTIME "1800.0".
                val up0 = SystemClock.uptimeMillis() / 1000.0
                val up1 = SystemClock.elapsedRealtime() / 1000.0

                put("UPTIME", up0.toString())
                put("SLEEPTIME", (up1 - up0).toString())

                val cpuInfo = DeviceUtils.runCommand("grep Processor /proc/cpuinfo")
                // Blank or missing command output gives CPU null; otherwise the text is passed
                // through TextHelpers.cut with 1 and 12.
                put("CPU", if (cpuInfo.isNullOrBlank()) null else TextHelpers.cut(1, 12, cpuInfo))
                val memInfo = DeviceUtils.runCommand("cat /proc/meminfo")?.split("\n")
                // Only the first line of meminfo is checked, and it must match the exact prefix
                // spacing and end in " kB".
                val memTotalKb = memInfo?.get(0)
                val memTotalPrefix = "MemTotal:        "
                // Kilobytes are turned into megabytes by integer division, e.g. "MemTotal:
                // 3891232 kB" gives PHYMEM "3800".
                val memTotal = if (memTotalKb?.startsWith(memTotalPrefix) == true && memTotalKb.endsWith(" kB"))
                    (memTotalKb.substring(memTotalPrefix.length, memTotalKb.length - 3).trim().toLong() / 1024).toString()
                else null
                put("PHYMEM", memTotal)
                // A failed getprop gives an empty HOST rather than null.
                val bhost = (DeviceUtils.runCommand("getprop net.hostname") ?: "").trim()
                put("HOST", bhost)

                // NAN is the raw 64-bit pattern of Double.NaN, printed as an unsigned decimal.
                val mNaN = java.lang.Double.doubleToRawLongBits(Double.NaN)
                put("NAN", java.lang.Long.toUnsignedString(mNaN))
            }

            // Without the camera permission the result is an empty map; with it, any exception
            // while reading cameras leaves ACAT out.
            4 -> { if (DeviceUtils.hasPermission(
                    context,
                    Manifest.permission.CAMERA,
                )
            ) linkedMapOf<String, String?>().apply {
                try {
                    put("ACAT", getCameraCalibration(context))
                } catch (e: Exception) {
                }
            } else emptyMap() }

            5 -> linkedMapOf<String, String?>().apply {
                // A missing display service or display makes collect return an empty map for this
                // kind.
                val display = try {
                    (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)
                } catch (e: UnsupportedOperationException) {
                    null
                }
                if (display == null) {
                    return emptyMap()
                }
                val displayMetrics = try {
                    context.resources.displayMetrics
                } catch (e: UnsupportedOperationException) {
                    null
                }
                if (displayMetrics == null) {
                    return emptyMap()
                }
                // Rotation values outside the four Surface constants leave DOR out.
                when (display.rotation) {
                    Surface.ROTATION_0 -> put("DOR", "PORTRAIT")
                    Surface.ROTATION_90 -> put("DOR", "LEFT")
                    Surface.ROTATION_180 -> put("DOR", "UPSIDEDOWN")
                    Surface.ROTATION_270 -> put("DOR", "RIGHT")
                }
                // Pixel size is written as width then height joined by "X", e.g. "1080X2400".
                put("RES", "${displayMetrics.widthPixels}X${displayMetrics.heightPixels}")
                // SCREENSDETECTED counts every display the display manager reports, not just the
                // default one.
                put("SCREENSDETECTED", (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).displays.size.toString())
            }

            7 -> linkedMapOf<String, String?>().apply {
                // From API 31 the runtime BLUETOOTH_CONNECT permission governs adapter access;
                // older levels use BLUETOOTH.
                val bluetoothPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Manifest.permission.BLUETOOTH_CONNECT
                } else {
                    Manifest.permission.BLUETOOTH
                }
                // Without the permission BMACA is left out; a read that throws stores BMACA as
                // null.
                if (context.checkPermission(bluetoothPermission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                    @SuppressLint("MissingPermission", "HardwareIds")
                    val btAddress = try {
                        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.address
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                    put("BMACA", btAddress)
                }

                // NETS is written only when INTERNET is granted, and it is null if enumerating
                // interfaces throws.
                if (context.checkPermission(Manifest.permission.INTERNET, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                    val nets = try {
                        var result = "{"
                        var needsComma = false
                        for (ni in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                            val iAddresses: List<InetAddress> = Collections.list(ni.inetAddresses)
                            // Interfaces with no addresses or only loopback ones are skipped
                            // entirely.
                            if (!iAddresses.any { !it.isLoopbackAddress }) continue

                            result += """
                        ${if (needsComma) ", " else ""}"${ni.name}":{
                        "ips": [
                        """.trimIndent()
                            var separator = ""
                            iAddresses.forEach { txt -> if (!txt.isLoopbackAddress) {
                                result += separator + "\"${txt.hostAddress}\""
                                separator = ","
                            } }
                            result += "]}"
                            needsComma = true
                        }
                        result += "}"
                        result
                    } catch (e: SocketException) { e.printStackTrace();null }
                    catch (e: NullPointerException) { e.printStackTrace();null }
                    put("NETS", nets)
                }

                // Instant apps and apps without ACCESS_WIFI_STATE get no MACA, SSID or BSSID keys.
                if (!context.packageManager.isInstantApp &&
                    context.checkPermission(Manifest.permission.ACCESS_WIFI_STATE, Process.myPid(), Process.myUid()) == PERMISSION_GRANTED) {
                    @SuppressLint("HardwareIds")
                    val macAddress = try {
                        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)
                            ?.takeIf { it.isWifiEnabled }?.run {
                                connectionInfo.macAddress
                            }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                    put("MACA", macAddress)

                    var canLocate = (
                        context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) == PERMISSION_GRANTED ||
                        context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) == PERMISSION_GRANTED ||
                        context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
                    )

                    // Connection info is read only with a location permission and Wi-Fi on;
                    // otherwise wifiInfo is null, SSID is left out and BSSID is stored as null.
                    var wifiInfo = if (canLocate) try {
                        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.takeIf { it.isWifiEnabled && (
                            DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        ) }?.connectionInfo
                    } catch (ex: Exception) {
                        null
                    } else null

                    var ssid = wifiInfo?.ssid
                    val bssid = wifiInfo?.bssid
                    // Empty values and the platform placeholders "<unknown ssid>" and "0x" are not
                    // reported.
                    if (!ssid.isNullOrBlank() && ssid != "<unknown ssid>" && ssid != "0x") {
                        try {
                            // The first and last characters are dropped to remove the surrounding
                            // quotes, e.g. "\"Cafe\"" becomes Cafe before Base64 encoding.
                            ssid = ssid.substring(1, ssid.length - 1)
                            val ssidEncoded = DeviceUtils.toBase64String(ssid.toByteArray(Charsets.UTF_8))
                            put("SSID", ssidEncoded)
                        } catch (e: java.lang.NullPointerException) {
                        }
                    }
                    put("BSSID", bssid)
                }

                // Proxy choices for three probe URLs are joined by ';', e.g. "ftp [DIRECT];http
                // [DIRECT];https [DIRECT]"; a failed lookup leaves an empty part after the scheme.
                put("APROXL", buildString {
                    append("ftp ").append(selectProxy("ftp://www.example.com/")).append(';')
                    append("http ").append(selectProxy("http://www.example.com/")).append(';')
                    append("https ").append(selectProxy("https://www.example.com/"))
                })

                // ANETTYPE is read only up to API 29 and only with READ_PHONE_STATE.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q &&
                    context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    val tl = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    tl.networkType.toString()
                    put("ANETTYPE", "${tl.networkType}")
                }

                val canReadPhoneState = context.checkPermission(Manifest.permission.READ_PHONE_STATE,
                    Process.myPid(), Process.myUid()) == PERMISSION_GRANTED

                // ADATANET also requires the telephony feature, so tablets without a radio omit
                // it.
                if (canReadPhoneState &&
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    val tl = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    put("ADATANET", "${tl.dataNetworkType}")
                }
            }

            8 -> linkedMapOf<String, String?>().apply {
                val phoneState = DeviceUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)
                val fineLocation = DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                val coarseLocation = DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

                // Each flag is "1" or "0", so all three keys are always present for kind 8.
                put("RPSP", if (phoneState) "1" else "0")
                put("AFLS", if (fineLocation) "1" else "0")
                put("ACLS", if (coarseLocation) "1" else "0")
                // Returns the filled map straight from collect; it is the same map the apply block
                // would yield.
                return this
            }

            9 -> linkedMapOf<String, String?>().apply {
                val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                put("PROX", if (sm.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) "1" else "0")
            }

            10 -> linkedMapOf<String, String?>().apply {
                // AMID is null if the settings read throws.
                val amid = try {
                    Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID,
                    )
                } catch (e: Throwable) {
                    null
                }
                put("AMID", amid)
                // SIM is "1" whenever Build.PRODUCT contains "sdk" anywhere, and "0" otherwise.
                val sdk = Build.PRODUCT.contains("sdk")
                put("SIM", if (sdk) "1" else "0")
            }

            11 -> linkedMapOf<String, String?>().apply {
                try {
                    // FSSZ is total megabytes; if StatFs rejects a path, FSERR "1" is stored
                    // instead.
                    put("FSSZ", getStorageSize(context))
                } catch (ex: IllegalArgumentException) {
                    put("FSERR", "1")
                }
            }

            12 -> linkedMapOf<String, String?>().apply {
                val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
                val isUserAGoat = userManager.isUserAGoat
                // AGOAT and AMONK are added only when true; a false result leaves the key out
                // instead of writing "0".
                if (isUserAGoat) {
                    put("AGOAT", "1")
                }

                val isUserAMonkey = ActivityManager.isUserAMonkey()
                if (isUserAMonkey) {
                    put("AMONK", "1")
                }
            }

            else -> linkedMapOf<String, String?>().apply {
                val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                val hasPin = keyguardManager.isDeviceSecure
                val isKeyguardSecure = keyguardManager.isKeyguardSecure

                // TZ is the zone ID and LANG the locale string, e.g. "en_US"; CURR is the currency
                // code for that locale.
                put("TZ", TimeZone.getDefault().id)
                put("LANG", Locale.getDefault().toString())
                put("CURR", Currency.getInstance(Locale.getDefault()).currencyCode)
                // A secure device sets only DEVAUTH "YES"; a secure keyguard without a secure
                // device sets DEVAUTHSIM "YES" and DEVAUTH "NO"; otherwise both are "NO".
                when {
                    hasPin -> put("DEVAUTH", "YES")
                    isKeyguardSecure -> {
                        put("DEVAUTHSIM", "YES")
                        put("DEVAUTH", "NO")
                    }
                    else -> {
                        put("DEVAUTH", "NO")
                        put("DEVAUTHSIM", "NO")
                    }
                }
            }
        }
    }

    /**
     * Maps kinds 0 to 12 to their own labels, and every other kind, negative ones included, to one
     * shared label.
     */
    override val name: String get() = when (kind.toInt()) {
        0 -> "96fa23"
        1 -> "cebea9"
        2 -> "c6c31d"
        3 -> "d6d9bc"
        4 -> "9adf7a"
        5 -> "205cd9"
        6 -> "6f0a48"
        7 -> "e94029"
        8 -> "41ba69"
        9 -> "31faab"
        10 -> "993686"
        11 -> "e96108"
        12 -> "65dcaa"
        else -> "5f1fa4"
    }

    companion object {
        @JvmStatic
        fun selectProxy(url: String): String {
            // Every handled exception collapses to an empty string, so one bad lookup does not
            // stop the APROXL text from being built.
            return try {
                ProxySelector.getDefault().select(URI(url)).toString()
            } catch (e: URISyntaxException) {
                ""
            } catch (e: SecurityException) {
                ""
            } catch (e: IllegalArgumentException) {
                ""
            }
        }

        @JvmStatic
        fun getCameraCalibration(context: Context): String {
            var s: String = "{"
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // The loop position i, not the camera ID string, is used as the key in the result.
            for (i in 0 until manager.cameraIdList.size) {
                val cameraId = manager.cameraIdList[i]
                val characteristics = manager.getCameraCharacteristics(cameraId)
                val level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                // Only cameras at FULL or LEVEL_3 hardware level are read.
                if (level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
                    val calibration = characteristics.get(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM1)
                    // Kotlin turns a null transform into the text "null", which the next check
                    // filters out.
                    val calibrationStr = calibration.toString()
                    if (calibrationStr != "null") {
                        s += "'${i.toString()}':'${calibrationStr}';"
                    }
                }
            }
            // With no usable camera the result is "", otherwise it looks like
            // {'0':'...';'2':'...';}, with a ';' after every entry.
            return if (s == "{") "" else (s + "}")
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun getStorageSize(context: Context): String {
            // It's an internal storage
            val internal = StatFs(Environment.getDataDirectory().absolutePath)
            // Total bytes are block size times block count, e.g. 4096 × 1000000 = 4096000000
            // bytes.
            var totalSize = internal.blockSizeLong * internal.blockCountLong
            // It's an external storage or SD card
            val external = StatFs(context.getExternalFilesDir(null)?.absolutePath)
            val externalSize = external.blockSizeLong * external.blockCountLong
            val fileLocation: String? = context.getExternalFilesDir(null)?.absolutePath
            // Storage under /mnt/sdcard is not added on top of the internal size
            if (totalSize != externalSize) {
                if (fileLocation == null || !fileLocation.contains("/mnt/sdcard")) {
                    totalSize += externalSize
                }
            } else if (totalSize != externalSize) {
                totalSize = 0L
            }
            // Integer division by 1048576 drops any fraction, e.g. 4096000000 bytes gives "3906".
            val sizeInMb: Long = totalSize / (1024 * 1024)
            return sizeInMb.toString()
        }
    }
}
