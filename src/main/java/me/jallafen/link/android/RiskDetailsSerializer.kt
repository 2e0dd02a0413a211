package me.jallafen.link.android

import unnamed.ElementAssertions
import unnamed.Gson
import unnamed.JsonArrayNode
import unnamed.JsonNode
import unnamed.JsonNullNode
import unnamed.JsonObjectNode
import unnamed.JsonPrimitiveNode
import unnamed.JsonTreeWriter

/**
 * Returns null rather than an empty array, so a parent drops the member entirely.
 */
private fun cleanJsonArray(arr: JsonArrayNode): JsonArrayNode? {
    val cleaned = JsonArrayNode()
    for (element in arr.elements) {
        val cleanedElement = cleanJsonElement(element)
        // Elements that clean down to nothing are dropped, so [null, ""] yields null.
        if (cleanedElement != null && !isEmptyJson(cleanedElement)) {
            cleaned.add(cleanedElement)
        }
    }
    return if (cleaned.elements.size > 0) cleaned else null
}

private fun cleanJsonElement(element: JsonNode?): JsonNode? {
    // JSON null and a missing element are treated the same and removed.
    if (element == null || element is JsonNullNode) return null
    return when (element) {
        is JsonObjectNode -> cleanJsonObject(element.asObjectNode())
        is JsonArrayNode -> cleanJsonArray(element.asArrayNode())
        is JsonPrimitiveNode -> {
            val primitive = element.asPrimitiveNode()
            // Only empty strings are removed; zero and false are kept.
            if (primitive.value is String && primitive.asString().isEmpty()) null else element
        }
        else -> element
    }
}

/**
 * Cleaning is recursive, so {"a":{"b":""}} collapses to null instead of {"a":{}}.
 */
private fun cleanJsonObject(obj: JsonObjectNode): JsonObjectNode? {
    val cleaned = JsonObjectNode()
    for ((key, value) in obj.members.entries) {
        val cleanedValue = cleanJsonElement(value)
        if (cleanedValue != null && !isEmptyJson(cleanedValue)) {
            cleaned.add(key, cleanedValue)
        }
    }
    return if (cleaned.members.size > 0) cleaned else null
}

private fun isEmptyJson(element: JsonNode): Boolean {
    return when (element) {
        is JsonObjectNode -> element.asObjectNode().members.size == 0
        is JsonArrayNode -> element.asArrayNode().elements.size == 0
        is JsonPrimitiveNode -> {
            val primitive = element.asPrimitiveNode()
            primitive.value is String && primitive.asString().isEmpty()
        }
        else -> false
    }
}

object RiskDetailsSerializer {
    private val gson = Gson()

    /**
     * Returns null both for null input and when every field is unset or empty.
     */
    fun serializeRiskDetails(riskDetails: RiskDetails?): String? {
        if (riskDetails == null) return null
        val writer = JsonTreeWriter()
        gson.toJson(riskDetails, RiskDetails::class.java, writer)
        // The writer must have produced exactly one root element
        val jsonTree: JsonNode? = if (writer.stack.isEmpty()) {
            writer.product
        } else {
            ElementAssertions.fail(writer.stack, "Expected one JSON element but was ")
            null
        }
        val cleanedTree = cleanJsonElement(jsonTree)
        if (cleanedTree == null || isEmptyJson(cleanedTree)) return null
        // Serializes the pruned tree, not the original object, so removed members never appear.
        return gson.toJson(cleanedTree)
    }
}
