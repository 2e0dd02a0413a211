/*
 * Adapts several plugin calls to Runnable. The id fixed at construction selects which static
 * plugin method run invokes, and the stored plugin is passed as that method's argument.
 */
package unnamed;

import ee.forgr.capacitor_updater.CapacitorUpdaterPlugin;

public final class PluginTask implements Runnable {
    public final byte id;
    public final CapacitorUpdaterPlugin capacitorUpdaterPlugin;
    public PluginTask(CapacitorUpdaterPlugin capacitorUpdaterPlugin, byte id) {
        this.id = id;
        this.capacitorUpdaterPlugin = capacitorUpdaterPlugin;
    }

    @Override
    public final void run() {
        // Ids 0 through 5 have their own calls; any other id runs the default call.
        switch (this.id) {
            case 0:
                CapacitorUpdaterPlugin.m(this.capacitorUpdaterPlugin);
                break;
            case 1:
                CapacitorUpdaterPlugin.i(this.capacitorUpdaterPlugin);
                break;
            case 2:
                CapacitorUpdaterPlugin.V(this.capacitorUpdaterPlugin);
                break;
            case 3:
                CapacitorUpdaterPlugin.c(this.capacitorUpdaterPlugin);
                break;
            case 4:
                CapacitorUpdaterPlugin.t(this.capacitorUpdaterPlugin);
                break;
            case 5:
                CapacitorUpdaterPlugin.x(this.capacitorUpdaterPlugin);
                break;
            default:
                CapacitorUpdaterPlugin.W(this.capacitorUpdaterPlugin);
        }
    }
}
