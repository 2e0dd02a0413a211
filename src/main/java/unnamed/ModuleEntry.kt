/*
 * Serializes to {name, title, countries}, with countries as a JSON array in list order; equality
 * compares all three fields.
 */
package unnamed

import com.getcapacitor.JSObject
import org.json.JSONArray

/** A store-country module from the plugin config: its key, title and country codes. */
data class ModuleEntry(val name: String, val title: String, val countries: List<String>) {
    fun toJSObject(): JSObject = JSObject().apply {
        put("name", name)
        put("title", title)
        put("countries", JSONArray(countries))
    }
}
