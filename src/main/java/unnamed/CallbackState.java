/*
 * Holds a callback and a ButtonState copied from a ViewMeasurer's primary and secondary slots, and
 * toBundle packs them back into a new kind-20 ViewMeasurer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CallbackState {
    public final Function0 callback;
    public final ButtonState handler;

    public CallbackState(ViewMeasurer measurer) {
        Function0 function0 = (Function0) measurer.primary;
        ButtonState buttonState = (ButtonState) measurer.secondary;
        this.callback = function0;
        this.handler = buttonState;
    }

    public final ViewMeasurer toBundle() {
        ViewMeasurer measurer = new ViewMeasurer((byte) 20);
        measurer.primary = this.callback;
        measurer.secondary = this.handler;
        return measurer;
    }
}
