package unnamed

import kotlinx.serialization.Serializable

/**
 * Form identified by [formId] together with its stored [fields].
 */
@Serializable
data class StoredForm(
    val formId: String,
    val fields: Map<String, kotlinx.serialization.json.JsonElement> = LinkedHashMap()
)
