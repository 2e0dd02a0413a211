package unnamed

/**
 * Value object holding a quick-reply option's id, text and two color ints.
 */
data class QuickReplyOptionState(
    val id: String,
    val color: Int,
    val backgroundColor: Int,
    val text: String,
) {

    /**
     * Mixes id, text, color and backgroundColor in that order. The generated equals compares the
     * same four fields, so equal options hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        return result
    }

    override fun toString(): String =
        "QuickReplyOptionState(id=$id, text=$text, color=$color, backgroundColor=$backgroundColor)"
}
