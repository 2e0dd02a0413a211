// Stand-in for Capacitor's PluginConfig: one plugin's section of capacitor.config.json.
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginConfig {

    private final JSONObject config;

    PluginConfig(JSONObject config) {
        this.config = config;
    }

    public String getString(String configKey) {
        return getString(configKey, null);
    }

    /**
     * This reads only top-level keys, so "a.b" is looked up as one literal key. Capacitor's config
     * getters follow dotted paths into nested objects.
     */
    public String getString(String configKey, String defaultValue) {
        Object value = config.opt(configKey);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBoolean(String configKey, boolean defaultValue) {
        Object value = config.opt(configKey);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getInt(String configKey, int defaultValue) {
        Object value = config.opt(configKey);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public String[] getArray(String configKey) {
        return getArray(configKey, null);
    }

    public String[] getArray(String configKey, String[] defaultValue) {
        JSONArray array = config.optJSONArray(configKey);
        if (array == null) {
            return defaultValue;
        }
        String[] items = new String[array.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = array.optString(i);
        }
        return items;
    }

    public JSONObject getObject(String configKey) {
        return config.optJSONObject(configKey);
    }

    public boolean isEmpty() {
        return config.length() == 0;
    }

    public JSONObject getConfigJSON() {
        return config;
    }
}
