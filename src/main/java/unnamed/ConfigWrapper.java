/*
 * Setters that call checkOpen and then forward each value to the delegate, cast to ConfigDelegate.
 */
package unnamed;

public final class ConfigWrapper extends ConfigBase {

    public ConfigWrapper(ConfigContainer container) {
        super(container);
    }

    public final void setTitle(String title) {
        // Every setter makes this check before forwarding, and the cast requires the delegate to
        // be a ConfigDelegate.
        checkOpen();
        ((ConfigDelegate) this.delegate).setTitle(title);
    }

    public final void setMode(int mode) {
        this.checkOpen();
        ((ConfigDelegate) this.delegate).setMode(mode);
    }

    public final void setLevel(int level) {
        this.checkOpen();
        ((ConfigDelegate) this.delegate).setLevel(level);
    }

    public final void setPriority(int priority) {
        this.checkOpen();
        ((ConfigDelegate) this.delegate).setPriority(priority);
    }
}
