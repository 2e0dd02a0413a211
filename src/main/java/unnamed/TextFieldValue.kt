/*
 * Immutable editor state that pairs a text span with a packed selection range and an optional
 * composition range, both bounded by the text length at construction. Copies and text replacement
 * build new instances, so the bounds are applied again each time.
 */
package unnamed

class TextFieldValue(
    val text: TextSpan,
    l: Long,
    nd: TextRange2?,
) {
    constructor(
        s: String = "",
        l: Long = TextRange2.Empty,
    ) : this(TextSpan(s), l, null)

    // Selection and composition are clamped to the text length.
    val selection: Long = WindowInsetsSidesConstants.coerceRange(text.text.length, l)

    val composition: TextRange2? =
        nd?.let { TextRange2(WindowInsetsSidesConstants.coerceRange(text.text.length, it.packedValue)) }

    companion object {
        val Saver: QuickReplyDefaults =
            QuickReplyDefaults(
                SaverSaveFunction(12.toByte()),
                KeyboardDirection(8.toByte()),
                14,
            )
    }

    fun copy(
        text: TextSpan = this.text,
        selection: Long = this.selection,
        composition: TextRange2? = this.composition,
    ) = TextFieldValue(text, selection, composition)

    /**
     * Keeps the old selection and composition, which are cut back to the new text's length.
     */
    fun withText(s: String) = TextFieldValue(TextSpan(s), selection, composition)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldValue) return false
        return selection == other.selection && composition == other.composition && text == other.text
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + selection.hashCode()
        // A null composition contributes 0; otherwise only its packed value is hashed.
        result = 31 * result + (composition?.let { it.packedValue.hashCode() } ?: 0)
        return result
    }

    override fun toString(): String =
        "TextFieldValue(text='$text', selection=${TextRange2(selection)}, composition=$composition)"
}
