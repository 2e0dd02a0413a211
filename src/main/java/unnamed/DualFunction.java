/*
 * A Function1 that calls first and then second with the same argument, drops both results and
 * returns Unit. mode is public and picks a switch branch; exceptions from either function reach
 * the caller unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DualFunction implements Function1 {
    public final byte mode;
    public final Function1 first;
    public final Function1 second;

    public DualFunction( Function1 first, Function1 second,byte mode) {
        this.mode=mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {


        // Both branches call first and then second. If first throws, second is not called.
        switch(this.mode) {
            case 0:
                    first.invoke(arg);

                    second.invoke(arg);
                break;
            default:
                    first.invoke(arg);

                    second.invoke(arg);
                break;
        }
            return Unit.INSTANCE;
    }
}
