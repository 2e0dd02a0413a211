/*
 * Turns an AnimatedState into a no-argument function. Kinds 0 and 1 return its value cast to
 * Timestamp; every other kind returns whether its numeric value is above zero.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ValueProvider2 implements Function0 {
    public final byte kind;
    public final AnimatedState source;

    public ValueProvider2(AnimatedState animatedState, byte mode) {
        this.kind = mode;
        source = animatedState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return (Timestamp) source.getValue();
            case 1:
                return (Timestamp) source.getValue();
            case 2:
                // For example, 0.5f gives true, while 0f, a negative value or NaN gives false. A
                // non-Number value throws ClassCastException.
                return Boolean.valueOf(((Number) source.getValue()).floatValue() > 0.0f);
            default:
                return Boolean.valueOf(((Number) source.getValue()).floatValue() > 0.0f);
        }
    }
}
