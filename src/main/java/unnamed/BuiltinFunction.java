/*
 * Implements a named script function whose result depends only on the kind byte fixed at
 * construction; call ignores both the state and the argument list.
 */
package unnamed;

import java.util.List;

public final class BuiltinFunction extends NamedFunction {
    public final byte kind;

    public BuiltinFunction(String name,byte kind) {
        super(name);
        this.kind = kind;
    }
    @Override
    public final ScriptValue call(ScriptState c, List judgment) {
        var kind = this.kind;
        var undefined = ScriptValue.UNDEFINED;
        // Kind 0 and any unlisted kind give UNDEFINED, kinds 1 and 2 return this function object
        // itself, and kind 3 returns a new number 0.0.
        switch (kind) {
            case (byte) 0: {
                return undefined;
            }
            case (byte) 1:
            case (byte) 2: {
                return this;
            }
            case (byte) 3: {
                var zero = 0.0;
                var number = new NumberValue(zero);
                return number;
            }
            default:
                return undefined;
        }
    }
}
