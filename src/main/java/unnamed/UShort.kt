/*
 * Wraps a Short so that ordering and printing use its unsigned value.
 */
package unnamed

@JvmInline
value class UShort(val value: Short) : Comparable<UShort> {
    /**
     * Masking with 0xFFFF maps a Short of -1 to 65535, so it sorts above 1.
     */
    public override operator fun compareTo(other: UShort): Int =
        (value.toInt() and 0xFFFF).compareTo(other.value.toInt() and 0xFFFF)

    companion object

    public override fun toString(): String = (value.toInt() and 0xFFFF).toString()
}
