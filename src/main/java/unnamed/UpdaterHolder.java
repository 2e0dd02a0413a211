/*
 * Pairs an updater instance with a `kind` byte given at construction.
 */
package unnamed;

public final class UpdaterHolder {
    public final byte kind;
    public final ee.forgr.capacitor_updater.e updater;

    public UpdaterHolder(ee.forgr.capacitor_updater.e updater, byte kind) {
        this.kind = kind;
        this.updater = updater;
    }
}
