/*
 * Final JsonFormat subclass that only passes its source and transform upward.
 */
package unnamed;

public final class Flow extends JsonFormat {
    public Flow(FlowSource source, Module transform) {
        super(source, transform);
    }
}
