/*
 * Turns a RiskDetails into a JSON string with every empty part removed. Gson first writes the
 * object into an in-memory tree. The recursive clean functions then drop nulls, empty strings, and
 * objects or arrays left with no members, so a parent emptied by pruning is itself dropped. If
 * nothing remains, the result is null rather than "{}".
 */
package me.jallafen.link.android

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.internal.bind.JsonTreeWriter

private fun cleanJsonArray(arr: JsonArray): JsonArray? {
    val cleaned = JsonArray()
    for (element in arr.asList()) {
        val cleanedElement = cleanJsonElement(element)
        if (cleanedElement != null && !isEmptyJson(cleanedElement)) {
            cleaned.add(cleanedElement)
        }
    }
    // Returning null for an emptied container lets the caller discard it, so pruning moves upward;
    // for example {"a":{"b":""}} cleans to null.
    return if (cleaned.size() > 0) cleaned else null
}

private fun cleanJsonElement(element: JsonElement?): JsonElement? {
    if (element == null || element is JsonNull) return null
    return when (element) {
        is JsonObject -> cleanJsonObject(element.asJsonObject)
        is JsonArray -> cleanJsonArray(element.asJsonArray)
        is JsonPrimitive -> {
            val primitive = element.asJsonPrimitive
            // Only empty strings are dropped; numbers, booleans and whitespace-only strings are
            // kept.
            if (primitive.isString && primitive.asString.isEmpty()) null else element
        }
        else -> element
    }
}

private fun cleanJsonObject(obj: JsonObject): JsonObject? {
    val cleaned = JsonObject()
    for ((key, value) in obj.entrySet()) {
        val cleanedValue = cleanJsonElement(value)
        if (cleanedValue != null && !isEmptyJson(cleanedValue)) {
            cleaned.add(key, cleanedValue)
        }
    }
    return if (cleaned.size() > 0) cleaned else null
}

private fun isEmptyJson(element: JsonElement): Boolean {
    return when (element) {
        is JsonObject -> element.asJsonObject.size() == 0
        is JsonArray -> element.asJsonArray.size() == 0
        is JsonPrimitive -> {
            val primitive = element.asJsonPrimitive
            primitive.isString && primitive.asString.isEmpty()
        }
        else -> false
    }
}

object RiskDetailsSerializer {
    private val gson = Gson()

    fun serializeRiskDetails(riskDetails: RiskDetails?): String? {
        if (riskDetails == null) return null
        // Writing into a tree rather than text lets the output be pruned before the final toJson
        // call.
        val writer = JsonTreeWriter()
        gson.toJson(riskDetails, RiskDetails::class.java, writer)
        // The writer must have produced exactly one root element; get() throws otherwise.
        val jsonTree: JsonElement? = writer.get()
        val cleanedTree = cleanJsonElement(jsonTree)
        if (cleanedTree == null || isEmptyJson(cleanedTree)) return null
        return gson.toJson(cleanedTree)
    }
}
