/*
 * Thin subclass that passes a Function2 straight to the Function2Adapter constructor and adds
 * nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class n79 extends Function2Adapter {
    public n79(Function2 function2) {
        super(function2);
    }
}
