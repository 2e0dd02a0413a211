/*
 * Pairs a motion sensor status with nullable accelerometer and gyroscope flags.
 */
package me.jallafen.link.android

data class MotionSensors(
    val status: MotionSensorStatus? = null,
    val accelerometer: Boolean? = null,
    val gyroscope: Boolean? = null
)
