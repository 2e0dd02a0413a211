/*
 * Abstract dispatcher base that passes null up to DispatcherBase, with default flags of zero.
 */
package unnamed;

public abstract class BaseDispatcher extends DispatcherBase implements DispatcherContract {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected BaseDispatcher() {
        super(null);
    }
}
