/*
 * Normalises free-form names into metric-key form.
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals

/** Makes a name (a sensor's, a proc file field's) fit for a metric key: lower case, `_` for the rest. */
object MetricKeySanitizer {
    /**
     * Trims and lower-cases, then turns each run of other characters into one underscore: " Gyro
     * Sensor-2 " gives "gyro_sensor_2".
     */
    @JvmStatic
    fun sanitize(name: String): String = name.trim().lowercase().replace(Regex("[^a-z0-9_]+"), "_")
}
