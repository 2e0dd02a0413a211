/*
 * A serializable "text" element with a name, label, placeholder, size bounds and text.
 */
package unnamed

@SerialTypeName("text")
@SerializableAnnotation
public data class TextElement(
    val id: String,
    val name: String,
    val label: String,
    val placeholder: String,
    val minSize: Int,
    val maxSize: Int,
    val text: String
) : SerializableKeyValue(ElementType.TEXT) {
    /**
     * The id is the key.
     */
    override fun getKey(): String = this.id

    /**
     * The value is the label, not the text.
     */
    override fun getValue(): String = label

    override fun toString(): String =
        "Text(id=$id, name=$name, label=$label, placeholder=$placeholder, " +
            "minSize=$minSize, maxSize=$maxSize, text=$text)"
}
