/*
 * Adds access to a ProviderRef on top of MutableValue.
 */
package unnamed;

public interface ProviderSource extends MutableValue {
    ProviderRef getProvider();
}
