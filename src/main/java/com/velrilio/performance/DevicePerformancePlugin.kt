package com.velrilio.performance

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import com.velrilio.performance.domain.RealDeviceInfo
import com.getcapacitor.PluginCall
import unnamed.PowerReceiver

@CapacitorPlugin(name = "DevicePerformance")
class DevicePerformancePlugin : CapitalPlugin() {

    //region live
    private val live by lazy {
        LivePerformance(requireNotNull(context), logger.isLoggingEnabled())
    }
    private fun startMonitoring() {
        // Starting again unregisters the old receiver and thermal listener first, so a second
        // start never leaves a duplicate registration.
        if(monitoring.get()) {
            logger.d("previous monitoring stopping")
            stopMonitoring()
        }
        logger.d("startMonitoring")
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply {
            addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        }
        // Exported so that system broadcasts for battery and power-save changes can reach the
        // receiver.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)

        // Thermal status listeners are not available on every device or API level, so a failure
        // here is logged and monitoring still starts.
        try {
            context.getSystemService(PowerManager::class.java)!!
                .addThermalStatusListener(thermal)
        } catch (e: Throwable) {
            Log.d(TAG, "stopMonitoring.removeThermalStatusListener E = $e")
        }
        monitoring.set(true)
        // Sends the current state at once, so listeners do not wait for the first system event.
        notifyIfStateChanged(from = "startMonitoring")
    }

    private fun stopMonitoring() {
        logger.d("stopMonitoring")
        // Unregistering a receiver that was never registered throws, so stop stays harmless when
        // nothing was started.
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Throwable) {
            Log.d(TAG, "stopMonitoring.unregisterReceiver E = $e")
        }
        try {
            context.getSystemService(PowerManager::class.java)!!
                .removeThermalStatusListener(thermal)
        } catch (e: Throwable) {
            Log.d(TAG, "stopMonitoring.removeThermalStatusListener E = $e")
        }
        monitoring.set(false)
    }

    private val thermal by lazy {
        PowerManager.OnThermalStatusChangedListener { _ ->
            notifyIfStateChanged(from = "ThermalListener")
        }
    }

    private val receiver: BroadcastReceiver = PowerReceiver(this)

    fun notifyIfStateChanged(from: String) {
        pluginScope.launch {
            // Failures are dropped, so a failed score read sends no event and does not cancel
            // pluginScope.
            runCatching {
                val perf = score.performance()
                val state = live.getChangedState() ?: return@runCatching
                val payload = PerformancePayload.payload(perf, state, from)
                notifyListeners(EVENT_PERFORMANCE_CHANGED, payload)
            }
        }
    }
    //endregion

    //region score
    private val score by lazy {
        DeviceScore(RealDeviceInfo(context))
    }
    //endregion

    private val monitoring = AtomicBoolean()

    @PluginMethod(returnType = PluginMethod.RETURN_NONE)
    override fun addListener(call: PluginCall) {
        super.addListener(call)
        // The first listener starts monitoring even if handleOnStart has not run yet.
        pluginScope.launch {
            if(monitoring.get().not()) {
                logger.i("addListener while monitoring not started")
                startMonitoring()
            }
        }
    }

    @PluginMethod
    fun fetchPerformanceData(call: PluginCall) {
        logger.d("fetchPerformanceData")
        pluginScope.launch {
            runCatching {
                PerformancePayload.payload(score.performance(), live.getActualState(), "appData")
            }.onSuccess {
                call.resolve(it)
            }.onFailure {
                call.reject(it.message, it as? Exception)
            }
        }
    }

    // Serializes start/stop of monitoring on a single background lane
    private val monitoringExecutor: Executor = Dispatchers.Default.limitedParallelism(1).asExecutor()

    override fun handleOnStart() {
        logger.d("handleOnStart")
        monitoringExecutor.execute { startMonitoring() }
        super.handleOnStart()
    }

    override fun handleOnStop() {
        logger.d("handleOnStop")
        monitoringExecutor.execute { stopMonitoring() }
        super.handleOnStop()
    }

    override fun load() {
        logger.d("load")
    }

    companion object {
        private const val TAG = "DevicePerformancePlugin"
        private const val EVENT_PERFORMANCE_CHANGED = "performanceChanged"
    }
}
