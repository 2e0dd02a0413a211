/*
 * Reports the device's current runtime condition from battery level, charging state, battery-saver
 * mode and thermal status. getActualData folds each signal into a Condition, copied at each step,
 * that keeps the most severe level seen and the set of constraints behind it. getActualState
 * always stores and returns the result, while getChangedState returns it only when it differs from
 * the stored one. With log enabled, the raw readings are attached under a debug key.
 */
package com.velrilio.performance

import android.content.Context
import android.os.BatteryManager
import android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY
import android.os.PowerManager
import android.os.PowerManager.THERMAL_STATUS_MODERATE
import android.os.PowerManager.THERMAL_STATUS_SEVERE
import com.velrilio.performance.domain.LivePerformanceCondition
import com.velrilio.performance.domain.LivePerformanceCondition.CRITICAL
import com.velrilio.performance.domain.LivePerformanceCondition.LIMITED
import com.velrilio.performance.domain.LivePerformanceCondition.OPTIMAL
import com.velrilio.performance.domain.LivePerformanceConstraints
import com.velrilio.performance.domain.LivePerformanceConstraints.BATTERY
import com.velrilio.performance.domain.LivePerformanceConstraints.POWER_SAVE
import com.velrilio.performance.domain.LivePerformanceConstraints.THERMAL
import com.getcapacitor.JSObject
import org.json.JSONArray
import java.util.concurrent.atomic.AtomicReference

@Suppress("MemberVisibilityCanBePrivate")
class LivePerformance(context: Context, private val log: Boolean) {

    private val powerManager: PowerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val batteryManager: BatteryManager =
        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    /**
     * Holds the last reported Condition. It starts as optimal with no constraints, so a first
     * getChangedState call on an unconstrained device returns null.
     */
    private val saved = AtomicReference(Condition())

    private fun getActualData(): Pair<Condition, JSObject?> {
        // JSONObject
        val jso = if (log) JSObject() else null

        // Battery Charge Percentage
        val level = batteryManager.getIntProperty(BATTERY_PROPERTY_CAPACITY)
        // Battery is charging
        val charging = batteryManager.isCharging || batteryManager.isChargingAlt

        var condition: Condition = Condition()

        // Levels 0–9 are critical, and 10–15 are critical unless charging, when they are limited.
        // Levels 16–25 are limited. For example, 12% while charging gives LIMITED with BATTERY,
        // and 30% adds nothing.
        when (level) {
            in 0 until 10 ->
                condition = condition.update(input = CRITICAL, constraint = BATTERY)

            in 10 until 16 ->
                condition = when {
                    charging -> condition.update(input = LIMITED, constraint = BATTERY)
                    else -> condition.update(input = CRITICAL, constraint = BATTERY)
                }

            in 16 until 26 ->
                condition = condition.update(input = LIMITED, constraint = BATTERY)
        }

        // JSObject debug
        jso?.put("level", level)
        jso?.put("charging", charging)

        // Limit Performance during Battery Save mode
        val powerSave = powerManager.isPowerSaveMode
        jso?.put("powerSave", powerSave)
        if (powerSave) condition = condition.update(input = LIMITED, constraint = POWER_SAVE)

        // Thermal state of device
        val thermal = powerManager.currentThermalStatus
        jso?.put("thermal", thermal.decodeThermalState())

        // MODERATE limits performance, and SEVERE or any higher status is critical. NONE and LIGHT
        // add no constraint.
        when (thermal) {
            THERMAL_STATUS_MODERATE -> {
                condition = condition.update(input = LIMITED, constraint = THERMAL)
            }
            in THERMAL_STATUS_SEVERE..Int.MAX_VALUE -> {
                condition = condition.update(input = CRITICAL, constraint = THERMAL)
            }
        }

        return condition to jso
    }

    fun getActualState(): JSObject = getActualData().let { (data, debug) ->
        saveAndPack(data, debug)
    }

    /**
     * Equality is the data class comparison of both level and constraint set, so a new constraint
     * at an unchanged level still counts as a change.
     */
    fun getChangedState(): JSObject? = getActualData().let { (data, debug) ->
        when (saved.get()) {
            data -> null
            else -> saveAndPack(data, debug)
        }
    }

    private fun saveAndPack(data: Condition, debug: JSObject?): JSObject {
        // Save new value
        saved.set(data)

        // json builds a new JSObject on each read, so the debug entry goes only into this returned
        // object and not into the stored Condition.
        return data.json.apply {
            debug?.let { put("debug", debug) }
        }
    }

    private data class Condition(
        val condition: LivePerformanceCondition = OPTIMAL,
        val constraints: Set<LivePerformanceConstraints> = setOf()
    ) {
        /**
         * Keeps whichever level comes later in the enum's declaration order and adds the
         * constraint to the set. A repeated constraint is kept once, and insertion order carries
         * into the JSON array.
         */
        fun update(
            input: LivePerformanceCondition,
            constraint: LivePerformanceConstraints
        ): Condition = copy(
            condition = if (input > condition) input else condition,
            constraints = constraints + constraint
        )

        val json
            get() = JSObject().apply {
                put("condition", condition.value)
                put("constraints", JSONArray().apply {
                    constraints.forEach { put(it.value) }
                })
            }
    }
}
