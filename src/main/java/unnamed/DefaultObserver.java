/*
 * Observer implementation with no state, shared through INSTANCE.
 */
package unnamed;

public final class DefaultObserver implements Observer {

    public static final DefaultObserver INSTANCE = new DefaultObserver();

}
