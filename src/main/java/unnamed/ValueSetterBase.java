/*
 * Dispatcher base whose valueSetterBase validates count through WorkAwaiter and returns this
 * instance.
 */
package unnamed;

public abstract class ValueSetterBase extends PluginDispatcher {

    @Override
    public final PluginDispatcher valueSetterBase(int count) {
        WorkAwaiter.validate(count);
        return this;
    }
}
