/*
 * Parcelable key made of a string and a string map, compared and hashed by both fields.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class Key2(val key: String, val extras: Map<String, String>) : Parcelable {

    constructor(key: String) : this(key, emptyMap())

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Key2) return false
        return this.key == other.key && this.extras == other.extras
    }

    override fun hashCode(): Int {
        return 31 * key.hashCode() + extras.hashCode()
    }

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        // The pair count is written before the pairs so a reader knows how many strings follow;
        // for extras {a=1} the parcel holds key, 1, "a", "1".
        dest.writeInt(extras.size)

        for ((k, v) in extras) {
            dest.writeString(k)
            dest.writeString(v)
        }
    }

    companion object {
        @Deprecated("Deprecated in Java")
        @JvmField
        val CREATOR = Key2Creator(4)
    }
}
