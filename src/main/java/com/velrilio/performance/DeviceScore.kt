/*
 * Scores device performance from fixed hardware facts. getDeviceData builds a Device from the SoC
 * fields the platform reports on Android 12 and later, and returns the LOW_END_DEVICE marker for
 * weak hardware. Otherwise it runs detector, which picks a vendor table from name patterns and
 * looks the chip up in it. performance maps that result to one of four fixed scores.
 */
package com.velrilio.performance

import android.os.Build.SOC_MANUFACTURER
import android.os.Build.SOC_MODEL
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import com.velrilio.performance.data.google
import com.velrilio.performance.data.huawei
import com.velrilio.performance.data.mediatek
import com.velrilio.performance.data.qualcomm
import com.velrilio.performance.data.samsung
import com.velrilio.performance.data.unisoc
import com.velrilio.performance.domain.Device
import com.velrilio.performance.domain.DeviceInfoProvider
import com.velrilio.performance.domain.LOW_END_DEVICE
import com.velrilio.performance.domain.SoC
import java.io.File

@Suppress("MemberVisibilityCanBePrivate")
class DeviceScore(private val info: DeviceInfoProvider) {

    companion object {
        private const val HIGH_PERFORMANCE_DEVICE_SCORE = 100
        private const val MEDIUM_DEVICE_SCORE = 50
        private const val LOW_DEVICE_SCORE = 25

        const val LOW_END_DEVICE_SCORE = 0
    }

    /**
     * A single sign is enough to mark the device as weak, whatever its SoC: low RAM, no 64-bit
     * support as info reports them, or four or fewer available cores.
     */
    @Suppress("BooleanMethodIsAlwaysInverted")
    private fun isLowPerformanceDevice(): Boolean = when {
        info.isLowRamDevice() -> true
        !info.is64Bit() -> true
        Runtime.getRuntime().availableProcessors() <= 4 -> true
        else -> false
    }

    /**
     * The device's score: LOW_END_DEVICE_SCORE for weak hardware, else graded by the matched SoC's
     * multi-core figure; an unmatched chip counts as medium.
     */
    fun performance(): Int {
        val soc = getDeviceData().second
        return when {
            // This is an identity check against the shared marker object, so it must come before
            // the null and arr branches. For example, arr 3500 gives 100, 1500 gives 50 and 800
            // gives 25.
            soc === LOW_END_DEVICE -> LOW_END_DEVICE_SCORE
            soc == null -> MEDIUM_DEVICE_SCORE
            soc.arr >= 3000 -> HIGH_PERFORMANCE_DEVICE_SCORE
            soc.arr >= 1000 -> MEDIUM_DEVICE_SCORE
            else -> LOW_DEVICE_SCORE
        }
    }

    fun getDeviceData(): Pair<Device, SoC?> {
        val device = when {
            VERSION.SDK_INT >= VERSION_CODES.S -> Device(
                soc = SOC_MODEL.safeUpperCase(),
                socManufacturer = SOC_MANUFACTURER.safeUpperCase()
            )
            else -> Device()
        }

        // Weak hardware skips detection entirely, so a recognized high-end chip on a low-RAM
        // device still scores zero.
        if (isLowPerformanceDevice()) return device to LOW_END_DEVICE
        detector(device)?.let { return device to it }

        // When nothing matches, only a missing soc triggers a second try using the Hardware line
        // from /proc/cpuinfo. A soc that is reported but unknown returns null, which performance
        // treats as medium.
        return when (device.soc) {
            null -> {
                val new = device.copy(soc = readCpuInfo())
                new to detector(new)
            }
            else -> device to null
        }
    }

    /**
     * Vendor branches are tried in order, and the first test that passes decides the table. A
     * chosen branch that finds no entry yields null without trying later vendors.
     */
    internal fun detector(device: Device) = when {
        any(device.hardware * device.socManufacturer, "qti" * "qcom")
                || pattern(device.soc, "MSM", 4)
                || pattern(device.soc, "SDM", 3)
                || pattern(device.soc, "SM", 4) -> processList(qualcomm, device.soc, device.hardware)

        any(device.hardware * device.socManufacturer, "mt" * "mediatek")
                || pattern(device.soc, "MT", 4) -> processList(mediatek, device.soc, device.hardware)

        any(device.hardware * device.soc * device.socManufacturer, "samsung" * "exynos")
                || pattern(device.soc, "S5E", 4) -> processList(samsung, device.soc, device.hardware)

        // The exclusion keeps a four-digit T run inside an MT name, such as MT6789, out of this
        // branch, while T7510 still matches.
        any(device.hardware * device.socManufacturer, "unisoc"*"spread")
                || pattern(device.soc, "SC", 4)
                || pattern(device.soc, "T", 3)
                || patternWithExclude(device.soc, "T", "MT", 4) -> processList(unisoc, device.soc, device.hardware)

        any(device.hardware * device.socManufacturer, "huawei"*"kirin"*"hisilicon")
                || starts(device.soc, "hi" * "kirin") -> processList(huawei, device.soc, device.hardware)

        any(device.soc * device.socManufacturer, "google"*"tensor")
                || starts(device.soc, "tensor") || pattern(device.soc, "G", 1) -> processList(google, device.soc, device.hardware)

        else -> null
    }

    /**
     * An exception while reading, an unreadable file, a missing Hardware line or an empty value
     * all yield null.
     */
    private fun readCpuInfo(): String? = runCatching {
        val file = File("/proc/cpuinfo").takeIf { it.canRead() }
        file?.readLines()
            ?.firstOrNull { it.startsWith("Hardware", ignoreCase = true) }
            ?.substringAfter(":")
            ?.trim()
            ?.ifEmpty { null }
    }.getOrNull()
}
