/*
 * String-keyed map reached through a lazily created singleton. JSONArray values are stored with
 * put2 and taken out with removeArray. Nested string maps are filled with putNested and copied
 * with snapshot. Most methods synchronize on the instance; putNested and snapshot do not.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public final class JsonArrayCache {

    public static JsonArrayCache instance;
    public final HashMap cache;

    /**
     * Both branches create an empty HashMap, so the byte does not affect the result.
     */
    public JsonArrayCache(byte dummy) {
        switch (dummy) {
            case 1:
                this.cache = new HashMap();
                return;
            default:
                cache = new HashMap();
                return;
        }
    }

    /**
     * Creates the instance on the first call. The class lock makes concurrent first calls share
     * one instance.
     */
    public static synchronized JsonArrayCache getInstance() {
        JsonArrayCache inst;
        synchronized (JsonArrayCache.class) {
            inst = instance;
            if (inst == null) {
                inst = new JsonArrayCache((byte) 0);
                instance = inst;
            }
        }
        return inst;
    }

    public synchronized void clearAll() {
        this.cache.clear();
    }

    public synchronized void remove(String key) {
        if (key != null) {
            this.cache.remove(key);
        }
    }

    /**
     * Removes and returns the array under str. Returns null when str is null or absent, and throws
     * ClassCastException if the stored value is not a JSONArray.
     */
    public JSONArray removeArray(String str) {
        synchronized (this) {
            JSONArray result;
            if (str != null) {
                result = (JSONArray) this.cache.remove(str);
            } else {
                result = null;
            }
            return result;
        }
    }

    public synchronized void put2(String str, JSONArray jSONArray) {
        // A null array is ignored, so this method never maps a key to null.
        if (jSONArray == null) {
            return;
        }
        HashMap map = this.cache;
        map.put(str, jSONArray);
    }

    /**
     * Groups str to str3 under outer key str2, creating the inner map on first use. For example,
     * putNested("a","g","1") then putNested("b","g","2") gives g mapped to {a=1, b=2}.
     */
    public final void putNested(String str, String str2, String str3) {
        HashMap map = this.cache;
        if (!this.cache.containsKey(str2)) {
            map.put(str2, new HashMap());
        }
        ((Map) this.cache.get(str2)).put(str, str3);
    }

    public final TaggedDispatcher snapshot() {
        HashMap resultMap = new HashMap();
        Iterator it = this.cache.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Requires every value to be a Map. Each inner map is copied and wrapped unmodifiable,
            // so later putNested calls leave a taken snapshot unchanged.
            resultMap.put((String) entry.getKey(), Collections.unmodifiableMap(new HashMap((Map) entry.getValue())));
        }
        return new TaggedDispatcher(Collections.unmodifiableMap(resultMap), (byte) 23);
    }
}
