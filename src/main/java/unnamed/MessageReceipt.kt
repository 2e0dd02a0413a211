/*
 * Value type pairing a receipt label with an icon, equal when both match.
 */
package unnamed

class MessageReceipt(val label: String, val icon: ReceiptIcon) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageReceipt) return false
        if (this.label != other.label) return false
        if (this.icon != other.icon) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.label.hashCode()
        result = result * 31 + this.icon.hashCode()
        // A constant false is folded in and printed as shouldAnimateReceipt. It gives every
        // instance the same extra hash step and never varies.
        result = result * 31 + false.hashCode()
        return result
    }

    override fun toString(): String = "MessageReceipt(label=" + this.label + ", icon=" + this.icon + ", shouldAnimateReceipt=false)"
}
