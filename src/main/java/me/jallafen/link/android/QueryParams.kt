/*
 * Builds a URL query string from ordered key-value pairs. The chained append calls add entries in
 * call order, and a repeated key is kept each time. toString joins the pairs with "&" after
 * URL-encoding each key and value as UTF-8.
 */
package me.jallafen.link.android

import java.net.URLEncoder

internal class QueryParams {
    private val entries = mutableListOf<Pair<String, String>>()

    fun append(key: String, value: String): QueryParams {
        entries.add(key to value)
        return this
    }

    fun appendAll(key: String, values: List<String>): QueryParams {
        for (v in values) entries.add(key to v)
        return this
    }

    fun appendAllOptional(entries: Map<String, Any?>): QueryParams {
        entries.forEach { (key, value) -> appendIfPresent(key, value) }
        return this
    }

    fun appendIfPresent(key: String, value: Any?): QueryParams {
        // Null values and values whose string form is empty are skipped, so optional fields never
        // appear as "key=".
        if (value?.toString()?.isNotEmpty() == true) {
            entries.add(key to value.toString())
        }
        return this
    }

    override fun toString(): String {
        return entries.joinToString("&") { (k, v) ->
            "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v, "UTF-8")}"
        }
    }
}
