/*
 * One BroadcastReceiver class serves several owners, and the kind byte picks which one. Kind 0
 * drives an AppStatePlugin on unlock, and kind 2 drives a DevicePerformancePlugin on any
 * broadcast. Kind 1 drives a BroadcastStateTracker whose variant selects charging, battery or
 * storage actions, and every other kind drives a SessionListenerRegistry from a session state
 * bundle. In each branch the target is cast to the type that kind implies, so a mismatched pairing
 * fails with ClassCastException.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrilio.appstate.AppStatePlugin
import com.velrilio.performance.DevicePerformancePlugin

class SystemEventReceiver(val target: Any, val kind: Byte) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val kind = kind
        val target = target
        when (kind.toInt()) {
            0 -> {
                val plugin = target as AppStatePlugin
                // Any action other than USER_PRESENT is ignored.
                if (intent.action != "android.intent.action.USER_PRESENT") return
                // The flag is set on every unlock, but the late-unlock notification goes out only
                // once the process has started.
                plugin.keyguardDismissedSincePause.set(true)
                if (plugin.isProcessStarted()) {
                    plugin.notifyLateUnlock()
                }
                return
            }
            2 -> {
                val receiver = target as DevicePerformancePlugin
                (receiver.getLogger() as AppLogger).logMessage(3, "onReceive action = ${intent.action}")
                // Every broadcast counts here, whatever its action, and the plugin itself decides
                // whether anything changed.
                receiver.notifyIfStateChanged("PowerReceiver")
                return
            }
            1 -> {
                val registry = target as BroadcastStateTracker
                // Variant 0 tracks charging, variant 1 tracks battery level, and any other variant
                // tracks storage.
                when (registry.variant.toInt()) {
                    0 -> {
                        // A broadcast with no action returns before anything is logged.
                        val action = intent.action ?: return
                        LoggerFactory.get().debug(ChargingTrackerTags.tag(), "Received $action")
                        // Both the android.os and the android.intent forms of each power event map
                        // to the same state, and unlisted actions leave the state unchanged.
                        when (action) {
                            "android.os.action.DISCHARGING", "android.intent.action.ACTION_POWER_DISCONNECTED" -> registry.setState(false)
                            "android.os.action.CHARGING", "android.intent.action.ACTION_POWER_CONNECTED" -> registry.setState(true)
                        }
                        return
                    }
                    1 -> {
                        val action = intent.action ?: return
                        LoggerFactory.get().debug(BatteryTrackerTags.tag(), "Received " + intent.action)
                        when (action) {
                            "android.intent.action.BATTERY_LOW" -> registry.setState(false)
                            "android.intent.action.BATTERY_OKAY" -> registry.setState(true)
                        }
                        return
                    }
                    else -> {
                        val action = intent.action ?: return
                        LoggerFactory.get().debug(StorageTrackerTags.tag(), "Received " + intent.action)
                        when (action) {
                            "android.intent.action.DEVICE_STORAGE_LOW" -> registry.setState(false)
                            "android.intent.action.DEVICE_STORAGE_OK" -> registry.setState(true)
                        }
                        return
                    }
                }
            }
            else -> {
                val registry = target as SessionListenerRegistry
                // Broadcasts that carry no session_state bundle are dropped.
                val bundleExtra = intent.getBundleExtra("session_state") ?: return
                val state = SessionState.fromBundle(bundleExtra)

                registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", state)

                val ingestor = IngestorHolder.ref.get() as SplitIngestor?
                if (state.status() == 3 && ingestor != null) {
                    val list = state.entries()
                    val callback = IngestionCallback(registry, state, intent, context, 16.toByte())

                    // The task runs on the ingestor's own executor only while a SplitCompat
                    // instance is held; otherwise the illegalState helper is called and nothing is
                    // queued.
                    if (SplitCompatHolder.current.get() != null) {
                        val task = IngestionTask(ingestor, list, callback, 4.toByte())
                        ingestor.executor.execute(task)
                    } else {
                        CoroutineErrors.illegalState("Ingestion should only be called in SplitCompat mode.")
                    }
                    // Returning here means listeners are not notified directly on the ingestion
                    // path.
                    return
                }
                registry.notifyListeners(state)
                return
            }
        }
    }
}
