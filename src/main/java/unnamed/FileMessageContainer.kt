/*
 * A chat item carrying id, optional label and avatar, direction, position, shape, status, body,
 * optional accessibility label and optional receipt. Its size is fixed instead of passed in.
 * equals, hashCode and toString all include that fixed size alongside every constructor field.
 */
package unnamed

class FileMessageContainer(val id: String, val label: LifecycleRepeater?, val avatarUrl: String?, val direction: MessageDirection, val position: MessagePosition, val shape: MessageShape, val status: MessageStatus, val message: MessageBody, val accessibilityAuthorLabel: LifecycleRepeater?, val receipt: MessageReceipt?,) : ChatItem() {

    /**
     * Every instance reports NORMAL. This field is compared and hashed but can never make two
     * instances of this class differ.
     */
    override val messageSize: MessageSize = MessageSize.NORMAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileMessageContainer) return false
        if (this.id != other.id) return false
        if (this.label != other.label) return false
        if (this.avatarUrl != other.avatarUrl) return false
        if (this.direction != other.direction) return false
        if (this.position != other.position) return false
        if (this.shape != other.shape) return false
        if (this.messageSize != other.messageSize) return false
        if (this.status != other.status) return false
        if (this.message != other.message) return false
        if (this.accessibilityAuthorLabel != other.accessibilityAuthorLabel) return false
        if (this.receipt != other.receipt) return false
        return true
    }

    /**
     * Uses the 31-multiplier pattern. Each nullable field adds 0 when null, so a null label still
     * multiplies the running result by 31 but contributes nothing.
     */
    override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = result * 31 + (this.label?.hashCode() ?: 0)
        result = result * 31 + (this.avatarUrl?.hashCode() ?: 0)
        result = result * 31 + this.direction.hashCode()
        result = result * 31 + this.position.hashCode()
        result = result * 31 + this.shape.hashCode()
        result = result * 31 + this.messageSize.hashCode()
        result = result * 31 + this.status.hashCode()
        result = result * 31 + this.message.hashCode()
        result = result * 31 + (this.accessibilityAuthorLabel?.hashCode() ?: 0)
        result = result * 31 + (this.receipt?.hashCode() ?: 0)
        return result
    }

    /**
     * The size is printed under the key size rather than messageSize.
     */
    override fun toString(): String = "FileMessageContainer(id=" + this.id + ", label=" + this.label + ", avatarUrl=" + this.avatarUrl + ", direction=" + this.direction + ", position=" + this.position + ", shape=" + this.shape + ", size=" + this.messageSize + ", status=" + this.status + ", message=" + this.message + ", accessibilityAuthorLabel=" + this.accessibilityAuthorLabel + ", receipt=" + this.receipt + ")"
}
