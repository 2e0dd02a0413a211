// Stand-in for Capacitor's CapConfig: reads assets/capacitor.config.json (server url, plugin sections).
package com.getcapacitor;

import android.content.Context;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class CapConfig {

    private final JSONObject configJSON;

    private CapConfig(JSONObject configJSON) {
        this.configJSON = configJSON;
    }

    public static CapConfig loadDefault(Context context) {
        try (InputStream in = context.getAssets().open("capacitor.config.json")) {
            return new CapConfig(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception ex) {
            return new CapConfig(new JSONObject());
        }
    }

    public String getServerUrl() {
        JSONObject server = configJSON.optJSONObject("server");
        return server == null || !server.has("url") ? null : server.optString("url");
    }

    public PluginConfig getPluginConfiguration(String pluginId) {
        JSONObject plugins = configJSON.optJSONObject("plugins");
        JSONObject config = plugins == null ? null : plugins.optJSONObject(pluginId);
        return new PluginConfig(config == null ? new JSONObject() : config);
    }
}
