/*
 * Serializable extension value holding a launch type and a size as strings.
 */
package unnamed

@SerializableAnnotation
data class ConversationExtensionValueType(
    val launchType: String,
    val size: String
) : ExtensionValue()
