/*
 * Value holder pairing a Uri with a flag; equals accepts only this exact class and compares both
 * fields, matching the hash code.
 */
package unnamed

import android.net.Uri

class UriWithFlag(val enabled: Boolean, val uri: Uri) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || UriWithFlag::class.java != other.javaClass) return false
        other as UriWithFlag
        if (uri != other.uri) return false
        return enabled == other.enabled
    }

    override fun hashCode(): Int = enabled.hashCode() + uri.hashCode() * 31
}
