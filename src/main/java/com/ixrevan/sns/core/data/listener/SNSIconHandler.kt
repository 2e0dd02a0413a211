/*
 * Icon keys come from the enums' imageName values such as "default/add", and a handler turns a key
 * into a Drawable. Default draws no art and instead gives each key a solid colour derived from the
 * key's hash.
 */
package com.ixrevan.sns.core.data.listener

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/** Gives the SDK's screens their icons by name; the host may hand its own. */
fun interface SNSIconHandler {

    /**
     * The nullable result lets a handler give no icon for a key.
     */
    fun onResolveIcon(context: Context, key: String): Drawable?

    enum class SNSCommonIcons(val imageName: String) {
        ADD("default/add"), ATTACHMENT("default/attachment"), BIN("default/bin"), CLOSE("default/close"),
        FAILURE_FILLED("default/failure_filled"), GALLERY_SMALL("default/gallery_small"), ICON_CAMERA("default/camera"),
        INSTANT_ACTION("default/instant_action"), LOCK("default/lock"), SEARCH("default/search"),
        SUCCESS_FILLED("default/success_filled"), WARNING("default/warning"), WARNING_OUTLINE("default/warning_outline"),
    }

    enum class SNSResultIcons(val imageName: String) {
        SUCCESS("result/success"), FAILURE("result/failure"),
    }

    enum class SNSRestrictionsIcons(val imageName: String) {
        DEFAULT("restrictions/default"), VPN("restrictions/vpn"),
    }

    enum class SNSEidIcons(val imageName: String) {
        CAN("eid/can"), DONE("eid/done"),
    }

    /** The SDK's own icons: there is no art, so each name gets a plain colour of its own. */
    object Default : SNSIconHandler {
        /**
         * Keeps the low 24 bits of key.hashCode as RGB and forces alpha to 0xFF, so each key
         * always gets the same fully opaque colour: "a" hashes to 97 and gives 0xFF000061.
         * Different keys can share a colour.
         */
        override fun onResolveIcon(context: Context, key: String): Drawable =
            ColorDrawable(0xFF000000.toInt() or (key.hashCode() and 0xFFFFFF))
    }
}
