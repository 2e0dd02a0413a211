/*
 * Chat list item for a form message: identity, author label, avatar, direction, layout position,
 * shape, status, content, receipt, with a fixed normal size.
 */
package unnamed

internal data class FormMessageContainer(
    override val id: String,
    override val label: LifecycleRepeater?,
    override val avatarUrl: String?,
    val direction: Direction,
    override val position: Position,
    override val shape: Shape,
    override val status: Status,
    override val message: MessageContent,
    override val accessibilityAuthorLabel: LifecycleRepeater?,
    override val receipt: MessageReceipt?,
) : ChatItem() {
    /**
     * Declared outside the constructor, so data-class equals ignores it while hashCode and
     * toString include it.
     */
    override val size: Size = Size.NORMAL

    /**
     * Since size is the same constant for every instance, hashing it keeps equal instances hashing
     * equally; null optional fields contribute 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + (label?.hashCode() ?: 0)
        result = result * 31 + (avatarUrl?.hashCode() ?: 0)
        result = result * 31 + direction.hashCode()
        result = result * 31 + position.hashCode()
        result = result * 31 + shape.hashCode()
        result = result * 31 + size.hashCode()
        result = result * 31 + status.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + (accessibilityAuthorLabel?.hashCode() ?: 0)
        result = result * 31 + (receipt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "FormMessageContainer(id=$id, label=$label, avatarUrl=$avatarUrl, direction=$direction, position=$position, " +
            "shape=$shape, size=$size, status=$status, message=$message, " +
            "accessibilityAuthorLabel=$accessibilityAuthorLabel, receipt=$receipt)"
}
