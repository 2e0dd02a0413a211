/*
 * Adapts animation frames into a float state. Each incoming AnimationFrame's value is written as a
 * float into target, and then listener.onUpdate is invoked.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationUpdateListener implements Function1 {

    public final byte type;
    public final FloatState target;
    public final AnimationController listener;

    public AnimationUpdateListener(FloatState target, AnimationController listener, byte type) {
        this.type = type;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object p0) {
        byte type = this.type;
        final AnimationController listener = this.listener;
        final FloatState target = this.target;
        final AnimationFrame snapshot = (AnimationFrame) p0;
        // Both branches do the same work, so type has no effect on the result. The frame's value
        // must be a Number, or the cast fails with ClassCastException.
        switch (type) {
            case 0:
                target.setValue(((Number) snapshot.getValue()).floatValue());
                listener.onUpdate.invoke();
                return Unit.INSTANCE;
            default:
                target.setValue(((Number) snapshot.getValue()).floatValue());
                listener.onUpdate.invoke();
                return Unit.INSTANCE;
        }
    }
}
