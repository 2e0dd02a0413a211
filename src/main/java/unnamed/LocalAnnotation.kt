/*
 * Value type for a locally stored file. equals, hashCode and toString all cover the same four
 * fields, so equal entries always hash alike, and the external-storage flag is also passed to
 * FileEntry.
 */
package unnamed

import android.net.Uri

class LocalAnnotation(val fullPath: String, override val uri: Uri, val storageType: StorageType, private val inExternalStorage: Boolean) : FileEntry(inExternalStorage) {
    override fun hashCode(): Int {
        var hashCode = this.fullPath.hashCode()
        // Field hashes are folded with 31: field hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 =
        // 31810. Larger values wrap on Int overflow.
        return ((((hashCode * 31) + this.uri.hashCode()) * 31) + storageType.hashCode()) * 31 + inExternalStorage.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is LocalAnnotation) {
                return false
            } else {
                // Fields are checked in order, and the first mismatch returns false.
                if (this.fullPath.equals((other as LocalAnnotation).fullPath)) {
                    if (!this.uri.equals(other.uri)) {
                        return false
                    }
                    if (!this.storageType.equals(other.storageType)) {
                        return false
                    }
                    return if (inExternalStorage == other.inExternalStorage) true else false
                } else {
                    return false
                }
            }
        } else {
            return true
        }
    }

    override fun toString(): String {
        return "Local(fullPath=" + this.fullPath + ", uri=" + this.uri + ", type=" + this.storageType + ", inExternalStorage=" + inExternalStorage + ')'
    }

    override fun isInExternalStorage(): Boolean {
        return inExternalStorage
    }
}
