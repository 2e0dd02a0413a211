/*
 * Holds a connection state plus four Int values named as banner colours. Equality, hashing and the
 * text form all cover the five fields.
 */
package unnamed

class ConnectionBannerState(val connectionState: ConnectionState, val labelColor: Int, val backgroundColor: Int, val successBackgroundColor: Int, val onSuccessColor: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectionBannerState) return false
        if (this.connectionState != other.connectionState) return false
        if (this.labelColor != other.labelColor) return false
        if (this.backgroundColor != other.backgroundColor) return false
        if (this.successBackgroundColor != other.successBackgroundColor) return false
        if (this.onSuccessColor != other.onSuccessColor) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash starts as the state's hash times 31. HashUtils.combine folds in the next three
        // ints one at a time, and onSuccessColor is added last with no further multiply.
        var result = this.connectionState.hashCode() * 31
        result = HashUtils.combine(this.labelColor, result, 31)
        result = HashUtils.combine(this.backgroundColor, result, 31)
        result = HashUtils.combine(this.successBackgroundColor, result, 31)
        result = this.onSuccessColor.hashCode() + result
        return result
    }

    override fun toString(): String = "ConnectionBannerState(connectionState=" + this.connectionState + ", labelColor=" + this.labelColor + ", backgroundColor=" + this.backgroundColor + ", successBackgroundColor=" + this.successBackgroundColor + ", onSuccessColor=" + this.onSuccessColor + ")"
}
