/*
 * Holds a text field's content, length bounds, placeholder and label, plus six color ints that
 * override MessageBase properties.
 */
package unnamed

internal data class TextFieldStyle(
    val text: String?,
    val minLength: Int,
    val maxLength: Int,
    val placeholder: String?,
    override val label: String?,
    override val onErrorColor: Int,
    override val borderColor: Int,
    override val focusedBorderColor: Int,
    override val inputTextColor: Int,
    override val labelTextColor: Int,
    override val inputFieldBackgroundColor: Int
) : MessageBase() {
    /**
     * All five parameters have defaults, so TextFieldStyle() resolves here. It gives null text,
     * placeholder and label, lengths 0 to Int.MAX_VALUE, and every color 0.
     */
    constructor(
        text: String? = null,
        minLength: Int = 0,
        maxLength: Int = Int.MAX_VALUE,
        placeholder: String? = null,
        label: String? = null
    ) : this(text, minLength, maxLength, placeholder, label, 0, 0, 0, 0, 0, 0)

    /**
     * Uses the "Text" prefix rather than the class name, and lists all eleven properties.
     */
    override fun toString(): String =
        "Text(text=$text, minLength=$minLength, maxLength=$maxLength, placeholder=$placeholder, " +
            "label=$label, onErrorColor=$onErrorColor, borderColor=$borderColor, " +
            "focusedBorderColor=$focusedBorderColor, inputTextColor=$inputTextColor, " +
            "labelTextColor=$labelTextColor, inputFieldBackgroundColor=$inputFieldBackgroundColor)"
}
