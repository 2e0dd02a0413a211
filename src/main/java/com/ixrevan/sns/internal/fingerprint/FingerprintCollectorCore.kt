/*
 * Gathers a fixed set of device, system and settings readings, wraps each in its signal type and
 * merges every signal's key/value map into one flat map of strings. collect is the only entry
 * point: it builds the signal list and reads /proc/cpuinfo on the IO dispatcher, since both touch
 * files and system services. Every call takes each reading fresh; nothing is cached between calls.
 * Only the CPU reading can drop out; every other signal is always present, and a missing value is
 * sent as the text "null".
 */
package com.ixrevan.sns.internal.fingerprint

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.text.format.DateFormat
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.FingerprintSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.KernelVersionSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.ManufacturerNameSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.ModelNameSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.PinSecurityEnabledSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.ProcInfoSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.RegionCountrySignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.RingtoneSourceSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.RttCallingModeSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.ScreenOffTimeoutSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.SdkVersionSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.SecurityProvidersSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.SensorsSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.TextAutoPunctuateSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.TextAutoReplaceEnabledSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.Time12Or24Signal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.TimezoneSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.TotalInternalStorageSignal
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.TotalRamSignal
import com.ixrevan.sns.internal.fingerprint.infoproviders.SensorInfo
import java.io.File
import java.security.Security
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the device signals and flattens them into the fingerprint's string entries; a signal that
 * cannot be read is left out.
 */
class FingerprintCollectorCore(private val context: Context) {

    /**
     * associate keeps the last value for a repeated key, so if two signals emit the same key, the
     * one later in signals() wins. value.toString() turns a null value into the text "null" rather
     * than dropping the entry.
     */
    suspend fun collect(): Map<String, String> = withContext(Dispatchers.IO) {
        signals().flatMap { it.toSignalMap().entries }.associate { (key, value) -> key to value.toString() }
    }

    private fun signals(): List<FingerprintSignal> {
        val resolver = context.contentResolver
        // getString returns null for a setting that isn't set; toString() on that gives the text
        // "null", so the signal still gets a value.
        fun system(name: String) = Settings.System.getString(resolver, name).toString()
        fun secure(name: String) = Settings.Secure.getString(resolver, name).toString()
        // listOfNotNull drops only the CPU entry, when procInfo() returns null. The system
        // services are fetched with !!, so a missing service throws out of collect.
        return listOfNotNull(
            ManufacturerNameSignal(Build.MANUFACTURER),
            ModelNameSignal(Build.MODEL),
            SdkVersionSignal(Build.VERSION.SDK_INT.toString()),
            KernelVersionSignal(System.getProperty("os.version").toString()),
            TotalRamSignal(ActivityManager.MemoryInfo().also { context.getSystemService(ActivityManager::class.java)!!.getMemoryInfo(it) }.totalMem),
            TotalInternalStorageSignal(StatFs(Environment.getDataDirectory().path).totalBytes),
            SensorsSignal(context.getSystemService(SensorManager::class.java)!!.getSensorList(Sensor.TYPE_ALL).map { SensorInfo(it.name, it.vendor) }),
            SecurityProvidersSignal(Security.getProviders().map { it.name to it.info }),
            procInfo()?.let { ProcInfoSignal(it) },
            PinSecurityEnabledSignal(context.getSystemService(KeyguardManager::class.java)!!.isDeviceSecure),
            TimezoneSignal(TimeZone.getDefault().id),
            RegionCountrySignal(Locale.getDefault().country),
            Time12Or24Signal(if (DateFormat.is24HourFormat(context)) "24" else "12"),
            ScreenOffTimeoutSignal(system(Settings.System.SCREEN_OFF_TIMEOUT)),
            RingtoneSourceSignal(system(Settings.System.RINGTONE)),
            TextAutoReplaceEnabledSignal(system(Settings.System.TEXT_AUTO_REPLACE)),
            TextAutoPunctuateSignal(system(Settings.System.TEXT_AUTO_PUNCTUATE)),
            RttCallingModeSignal(secure("rtt_calling_mode")),
        )
    }

    /** The CPU's fields from /proc/cpuinfo (the first processor's), or null where it can't be read. */
    private fun procInfo(): Map<String, String>? = runCatching {
        // cpuinfo separates processors with blank lines, so takeWhile keeps only the first block.
        // Each line splits at its first colon only, so a value holding colons stays whole: "model
        // name\t: X: Y" gives "model name" to "X: Y". Lines without a colon are skipped, a
        // repeated field keeps its last value, and any read failure yields null.
        File("/proc/cpuinfo").readLines().takeWhile { it.isNotBlank() }
            .mapNotNull { line -> line.split(':', limit = 2).takeIf { it.size == 2 }?.let { it[0].trim() to it[1].trim() } }
            .toMap()
    }.getOrNull()
}
