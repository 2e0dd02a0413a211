/*
 * Final adapter that passes its configuration unchanged to BaseAdapter2.
 */
package unnamed;

public final class FactoryWrapper extends BaseAdapter2 {
    public FactoryWrapper(BaseAdapterConfig baseAdapterConfig) {
        super(baseAdapterConfig);
    }
}
