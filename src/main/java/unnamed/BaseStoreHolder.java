/*
 * Abstract base whose subclasses each supply a ProactiveMessage through createStore.
 */
package unnamed;

public abstract class BaseStoreHolder extends AppUtils {

    public abstract ProactiveMessage createStore();
}
