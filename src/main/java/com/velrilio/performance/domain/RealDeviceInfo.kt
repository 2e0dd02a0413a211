/*
 * RealDeviceInfo answers DeviceInfoProvider from the live system: ActivityManager and
 * PackageManager for low RAM, Process for bitness, and Runtime for the core count.
 */
package com.velrilio.performance.domain

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * Actual device information provider implementation.
 */
class RealDeviceInfo(val context: Context) : DeviceInfoProvider {
    override fun isLowRamDevice(): Boolean {
        val activityMgr = context.getSystemService(ActivityManager::class.java)!!
        // Either the ActivityManager flag or the low-RAM system feature alone is enough to return
        // true.
        return activityMgr.isLowRamDevice ||
            context.packageManager.hasSystemFeature("android.hardware.ram.low")
    }

    override fun is64Bit(): Boolean {
        return Process.is64Bit()
    }

    override fun availableProcessors(): Int {
        return Runtime.getRuntime().availableProcessors()
    }
}
