/*
 * By default, transform ignores the provider and returns the value unchanged.
 */
package unnamed;

public interface ValueTransformer {

    default Object transform(WorkInfoFlowFactory provider, Object value) {
        return value;
    }
}
