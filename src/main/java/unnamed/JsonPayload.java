/*
 * Final holder that keeps a reference to one JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonPayload {
    public final JSONObject json;

    public JsonPayload(JSONObject jSONObject) {
        json = jSONObject;
    }
}
