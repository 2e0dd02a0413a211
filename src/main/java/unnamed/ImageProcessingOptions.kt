/*
 * Reads getPhoto's call into fixed options, with the defaults camera, base64, quality 90 and no
 * size limit.
 */
package unnamed

import com.getcapacitor.PluginCall

/**
 * getPhoto's options: source CAMERA or PHOTOS, resultType base64, dataUrl or uri, JPEG quality
 * and the largest width and height (0 keeps the size).
 */
class ImageProcessingOptions(
    val fromGallery: Boolean,
    val resultType: String,
    val quality: Int,
    val width: Int,
    val height: Int,
) {
    companion object {
        /**
         * Any source but PHOTOS, in any letter case, means camera. Quality is clamped, so 150
         * becomes 100. Width and height are not checked here.
         */
        fun from(call: PluginCall): ImageProcessingOptions = ImageProcessingOptions(
            fromGallery = call.getString("source", "CAMERA").equals("PHOTOS", ignoreCase = true),
            resultType = call.getString("resultType", "base64")!!,
            quality = call.getInt("quality", 90)!!.coerceIn(0, 100),
            width = call.getInt("width", 0)!!,
            height = call.getInt("height", 0)!!,
        )
    }
}
