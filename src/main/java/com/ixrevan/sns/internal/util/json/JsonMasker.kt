/*
 * Masks values in a JSON tree by walking it recursively: maskElement dispatches on the element
 * kind, maskObject extends the dotted path with each key, and maskArray adds "[]" to the path for
 * its items.
 */
package com.ixrevan.sns.internal.util.json

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal object JsonMasker {

    // Replaces every value whose dotted path ends with one of the given fields by a placeholder.
    fun maskObject(json: JsonObject, fields: Set<String>, prefix: String): JsonObject {
        return JsonObject(
            json.mapValues { (key, element) ->
                val hierarchy = "$prefix.$key"
                // This is a plain suffix test, so field "password" matches ".user.password" and
                // also ".oldpassword". The first match replaces the whole subtree without
                // descending into it.
                fields.firstOrNull { hierarchy.endsWith(it) }
                    ?.let {
                        JsonPrimitive("██")
                    }
                    ?: maskElement(element, fields, hierarchy)
            }
        )
    }

    fun maskElement(element: JsonElement, fields: Set<String>, prefix: String): JsonElement {
        // Primitives pass through unchanged, so only values under an object key can be masked.
        return when(element) {
            is JsonPrimitive -> element
            JsonNull -> element
            is JsonArray -> maskArray(element, fields, prefix)
            is JsonObject -> maskObject(element, fields, prefix)
            else -> throw IllegalStateException("Unexpected element $element")
        }
    }

    fun maskArray(jsonArray: JsonArray, fields: Set<String>, prefix: String): JsonArray {
        // All items share one path, so prefix ".items" becomes ".items[]" and field "[].token"
        // masks token in every item.
        return JsonArray(jsonArray.map { maskElement(it, fields, "${prefix}[]") })
    }
}
