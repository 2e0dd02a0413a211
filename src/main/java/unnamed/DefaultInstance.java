/*
 * BaseInstance built either from Defaults.create() or from a given InstanceConfig.
 */
package unnamed;

public final class DefaultInstance extends BaseInstance {
    
    public DefaultInstance() {
        super(Defaults.create());
    }
    
    public DefaultInstance(InstanceConfig config) {
        super(config);
    }
    
}
