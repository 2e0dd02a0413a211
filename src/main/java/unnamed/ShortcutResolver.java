/*
 * Answers a Capacitor plugin call for the plugin it was created with. run resolves the call with
 * no data, while buildResult turns a ShortcutResult into a JSObject and passes it to
 * AppShortcutsPlugin.c. Each shortcut becomes an object with id, title and, only when present,
 * description, collected in an array under the key shortcuts.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

import io.capawesome.capacitorjs.plugins.appshortcuts.AppShortcutsPlugin;

import java.util.ArrayList;

import org.json.JSONArray;

public final class ShortcutResolver {
    /**
     * Selects the branch taken in run.
     */
    public final byte state;
    public final AppShortcutsPlugin plugin;
    public final PluginCall call;

    public ShortcutResolver(AppShortcutsPlugin plugin, PluginCall call, byte state) {
        this.state = state;
        this.plugin = plugin;
        this.call = call;
    }

    public void run() {
        switch (state) {
            case 1:
                AppShortcutsPlugin.c(plugin, call, null);
                break;
            default:
                AppShortcutsPlugin.c(plugin, call, null);
                break;
        }
    }

    public void buildResult(ShortcutResult result) {
        // Create JSONArray for shortcuts list
        JSONArray shortcutsArray = new CustomAttributes();
        for (ShortcutEntry shortcut : (ArrayList<ShortcutEntry>) result.shortcuts) {
            JSObject shortcutData = new JSObject();
            shortcutData.put("id", shortcut.id);
            // title is always converted with toString, so it must be non-null; a null description
            // just omits that key.
            shortcutData.put("title", shortcut.title.toString());
            CharSequence description = shortcut.description;
            if (description != null) {
                shortcutData.put("description", description.toString());
            }
            shortcutsArray.put(shortcutData);
        }

        // Build overall result
        JSObject responseData = new JSObject();
        // The array comes first and the key second in this putArray call.
        responseData.putArray(shortcutsArray, "shortcuts");

        AppShortcutsPlugin.c(plugin, call, responseData);
    }
}
