/*
 * Wraps a signed Byte but orders and prints it as unsigned, so a value of -1 sorts above 127 and
 * prints as 255.
 */
package unnamed

class UByte(val value: Byte): Comparable<UByte> {
  override fun compareTo(other: UByte): Int {
    // Widening through Int and then toUByte maps -128..-1 to 128..255.
    return this.value.toInt().toUByte().compareTo(other.value.toInt().toUByte())
  }

  override fun equals(other: Any?): Boolean {
    return other is UByte && value == other.value
  }

  override fun hashCode(): Int {
    return value.hashCode()
  }

  override fun toString(): String {
    return value.toUByte().toString()
  }

  companion object
}
