/*
 * Runnable that defers a SystemBars plugin call with a key and a PluginCall. Kind 0 runs
 * SystemBars.g and any other kind runs SystemBars.e, both with the same three arguments.
 */
package unnamed;

import com.getcapacitor.PluginCall;

import com.getcapacitor.plugin.SystemBars;

public final class SystemBarsTask implements Runnable {
    public final byte kind;
    public final SystemBars systemBars;
    public final String theKey;
    public final PluginCall call;

    public SystemBarsTask(SystemBars systemBars, String str, PluginCall pluginCall, byte b) {
        this.kind = b;
        this.systemBars = systemBars;
        this.theKey = str;
        this.call = pluginCall;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SystemBars.g(this.systemBars, this.theKey, this.call);
                return;
            default:
                SystemBars.e(this.systemBars, this.theKey, this.call);
                return;
        }
    }
}
