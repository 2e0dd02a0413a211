/*
 * Creates, at class load, one shared WrappedDispatcher around BaseDispatcher.DEFAULT, tagged 0.
 */
package unnamed;

public abstract class DefaultDispatcherHolder {
    public static final WrappedDispatcher defaultDispatcher;

    static {
        BaseDispatcher dispatcher = BaseDispatcher.DEFAULT;
        defaultDispatcher = new WrappedDispatcher(dispatcher, (byte) 0);
    }
}
