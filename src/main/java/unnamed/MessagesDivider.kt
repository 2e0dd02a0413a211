/*
 * A chat divider item made of an id, text and DividerType.
 */
package unnamed

data class MessagesDivider(
    val id: String,
    val text: String,
    val type: DividerType,
) : ChatItem() {
    override fun toString() = "MessagesDivider(id=$id, text=$text, type=$type)"
}
