/*
 * For "a.b.c", deepestObject walks json.a.b and deepestKey gives "c"; a path without dots gives
 * the root object and the whole path as the key.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

/** Dotted key paths ("a.b.c") into a JSON object. */
object JsonPaths {
    /** The last segment of [path]: the key to read from [deepestObject]. */
    fun deepestKey(path: String): String = path.substringAfterLast('.')

    /** The object that holds the last segment of [path]; a missing step throws JSONException. */
    @Throws(JSONException::class)
    fun deepestObject(path: String, json: JSONObject): JSONObject {
        var obj = json
        path.split('.').dropLast(1).forEach { obj = obj.getJSONObject(it) }
        return obj
    }
}
