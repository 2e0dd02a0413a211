/*
 * Holds one snapshot of a device as a single immutable value: its identifiers, operating system,
 * binding state, hardware, locale, connection, screen, battery, touch and motion data.
 */
package me.jallafen.link.android

/**
 * Every property is nullable and defaults to null, so callers name only the fields they know; a
 * null environment list differs from an empty one.
 */
data class DeviceInformation(
    val device_id: String? = null,
    val alternative_device_id: String? = null,
    val device_operating_system: String? = null,
    val device_operating_system_version: String? = null,
    val device_binding_id: String? = null,
    val last_binding_date_time: String? = null,
    val binding_duration: String? = null,
    val binding_status: BindingStatus? = null,
    val device_type: DeviceType? = null,
    val device_manufacturer: DeviceManufacturer? = null,
    val device_language: String? = null,
    val device_local_date_time: String? = null,
    val connection_type: ConnectionType? = null,
    val screen_information: ScreenInformation? = null,
    val battery_status: BatteryStatus? = null,
    val touch_support: TouchSupport? = null,
    val motion_sensors: MotionSensors? = null,
    val device_environment_context: List<DeviceEnvironmentContext>? = null
)
