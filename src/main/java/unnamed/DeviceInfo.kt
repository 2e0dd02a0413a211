/*
 * Snapshot of device build identifiers, serialized to a compact JSON string through a Capacitor
 * JSObject.
 */
package unnamed

import com.getcapacitor.JSObject as PluginData

import android.os.Build

/**
 * Build-derived fields default to sanitized values read at construction; soc and socManufacturer
 * stay null unless passed in.
 */
public data class DeviceInfo(
    val product: String? = PluginCallResolver.sanitize(Build.PRODUCT),
    val device: String? = PluginCallResolver.sanitize(Build.DEVICE),
    val board: String? = PluginCallResolver.sanitize(Build.BOARD),
    val manufacturer: String? = PluginCallResolver.sanitize(Build.MANUFACTURER),
    val brand: String? = PluginCallResolver.sanitize(Build.BRAND),
    val model: String? = PluginCallResolver.sanitize(Build.MODEL),
    val hardware: String? = PluginCallResolver.sanitize(Build.HARDWARE),
    val soc: String? = null,
    val socManufacturer: String? = null,
) {
    /**
     * Writes every field under a short key, so readers must use "prd", "man", "hw" and so on, not
     * the property names.
     */
    public fun toJsonString(): String {
        val obj = PluginData()
        obj.put("soc", soc)
        obj.put("sm", socManufacturer)
        obj.put("hw", hardware)
        obj.put("md", model)
        obj.put("brd", board)
        obj.put("dvc", device)
        obj.put("prd", product)
        obj.put("man", manufacturer)
        obj.put("br", brand)
        return obj.toString()
    }

    override fun toString(): String =
        "Device(product=$product, device=$device, board=$board, manufacturer=$manufacturer, brand=$brand, " +
            "model=$model, hardware=$hardware, soc=$soc, socManufacturer=$socManufacturer)"
}
