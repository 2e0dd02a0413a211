/*
 * Zero-argument function that calls the wrapped one-argument function with Unit and returns Unit.
 * Both branches of the kind switch make the same call, so the kind byte does not change behavior.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UnitInvoker implements Function0 {
    public final byte kind;
    public final Function1 function;

    public UnitInvoker(Function1 function1, byte b) {
        this.kind = b;
        this.function = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.function.invoke(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.function.invoke(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
