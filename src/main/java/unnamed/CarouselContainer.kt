/*
 * Holds the data for one carousel chat item and overrides hashCode and toString so both report a
 * size of MessageSize.FULL_WIDTH, which is not a constructor property.
 */
package unnamed

data class CarouselContainer(
    val containerId: String,
    val label: LifecycleRepeater?,
    val avatarUrl: String?,
    val direction: MessageDirection,
    val position: MessagePosition,
    val shape: MessageShape,
    val status: MessageStatus,
    val message: Message,
    val accessibilityAuthorLabel: LifecycleRepeater?,
    val receipt: MessageReceipt?,
) : ChatItem() {

    // Carousels are always rendered full width.
    override fun hashCode(): Int {
        var result = containerId.hashCode()
        result = result * 31 + (label?.hashCode() ?: 0)
        result = result * 31 + (avatarUrl?.hashCode() ?: 0)
        result = result * 31 + direction.hashCode()
        result = result * 31 + position.hashCode()
        result = result * 31 + shape.hashCode()
        // FULL_WIDTH takes the slot a size property would hold, so every instance hashes as full
        // width; the generated equals compares only constructor properties.
        result = result * 31 + MessageSize.FULL_WIDTH.hashCode()
        result = result * 31 + status.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + (accessibilityAuthorLabel?.hashCode() ?: 0)
        result = result * 31 + (receipt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val size = MessageSize.FULL_WIDTH
        // The id is printed under the name id, not containerId, and size sits between shape and
        // status.
        return "CarouselContainer(id=" + containerId + ", label=" + label + ", avatarUrl=" + avatarUrl +
            ", direction=" + direction + ", position=" + position + ", shape=" + shape + ", size=" + size +
            ", status=" + status + ", message=" + message + ", accessibilityAuthorLabel=" +
            accessibilityAuthorLabel + ", receipt=" + receipt + ")"
    }
}
