/*
 * Broadcast receiver that logs each received action at debug priority and asks the plugin to check
 * whether its state changed, naming itself as the source.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrilio.performance.DevicePerformancePlugin

/**
 * The device-performance part of SystemEventReceiver (its kind 2): battery, power-save and
 * thermal broadcasts make the plugin check its live state.
 */
class PowerReceiver(val target: DevicePerformancePlugin) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        target.logger.logMessage(3, "onReceive action = ${intent.action}")
        target.notifyIfStateChanged("PowerReceiver")
    }
}
