/*
 * Cached image bytes for an epic, treated as valid until an expiry timestamp that is compared
 * against System.currentTimeMillis().
 */
package com.velrilio.widgets.lib.domain.model.db

import com.velrilio.widgets.lib.utils.formatDiffMs

data class IconItem(
    var epic: String,
    var expiry: Long,
    var image: ByteArray){
    /**
     * Equality and hashing use only epic and expiry and ignore the image bytes, so two items with
     * different images but the same epic and expiry are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IconItem

        if (epic != other.epic) return false
        if (expiry != other.expiry) return false

        return true
    }
    override fun hashCode(): Int {
        var result = epic.hashCode()
        result = 31 * result + expiry.hashCode()
        return result
    }
    override fun toString(): String {
        // A negative remaining time prints EXPIRED, while zero or more is passed to formatDiffMs.
        val ms = expiry - System.currentTimeMillis()
        val diff = if (ms < 0) "EXPIRED" else ms.formatDiffMs()
        return "Icon(epic='$epic', exp =$diff)"
    }
}
