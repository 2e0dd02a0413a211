/*
 * Lean listener that hands each response to LeanPlugin.resolveResponse, together with the
 * PluginCall captured at construction, so that the response answers that call.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.velrilio.lean.LeanPlugin;

import me.jallafen.link.android.Lean;

public final class LeanResponseListener implements Lean.Listener {
    public final LeanPlugin plugin;
    public final PluginCall call;

    public LeanResponseListener(LeanPlugin plugin, PluginCall call) {
        this.plugin = plugin;
        this.call = call;
    }

    @Override
    public final void onResponse(Lean.Response response) {
        this.plugin.resolveResponse(this.call, response);
    }
}
