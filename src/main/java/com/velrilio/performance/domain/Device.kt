/*
 * Device holds a device's identifying strings, which default to the upper-cased Build values,
 * while soc and socManufacturer default to null. packData writes every field under a short JSON
 * key, and fromJson reads those same keys back through optUpperCase into a new Device.
 */
package com.velrilio.performance.domain

import android.os.Build
import com.velrilio.performance.optUpperCase
import com.velrilio.performance.safeUpperCase
import com.getcapacitor.JSObject

/**
 * Compact android device representation.
 *
 * Can be converted to/from string.
 */
data class Device(
    val product: String? = Build.PRODUCT.safeUpperCase(),
    val device: String? = Build.DEVICE.safeUpperCase(),
    val board: String? = Build.BOARD.safeUpperCase(),
    val manufacturer: String? = Build.MANUFACTURER.safeUpperCase(),
    val brand: String? = Build.BRAND.safeUpperCase(),
    val model: String? = Build.MODEL.safeUpperCase(),
    val hardware: String? = Build.HARDWARE.safeUpperCase(),
    val soc: String? = null,
    val socManufacturer: String? = null
) {

    /**
     * The short keys here must stay in step with the keys that fromJson reads, or a packed string
     * will not restore the same fields.
     */
    fun packData(): String {
        val json = JSObject()
        json.put("soc", soc)
        json.put("sm", socManufacturer)
        json.put("hw", hardware)
        json.put("md", model)
        json.put("brd", board)
        json.put("dvc", device)
        json.put("prd", product)
        json.put("man", manufacturer)
        json.put("br", brand)
        return json.toString()
    }

    companion object {
        internal fun fromJson(input: String): Device {
            val json = try {
                JSObject(input)
            } catch (e: Exception) {
                // Any parse failure is rethrown as IllegalArgumentException with the raw input in
                // its message.
                throw IllegalArgumentException("Can't parse $input")
            }
            // The arguments are positional, so their order must follow the constructor's parameter
            // order.
            return Device(
                json.optUpperCase("prd"),
                json.optUpperCase("dvc"),
                json.optUpperCase("brd"),
                json.optUpperCase("man"),
                json.optUpperCase("br"),
                json.optUpperCase("md"),
                json.optUpperCase("hw"),
                json.optUpperCase("soc"),
                json.optUpperCase("sm"),
            )
        }
    }
}
