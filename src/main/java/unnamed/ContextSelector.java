/*
 * Function2 that ignores both arguments and returns the stored context. Mode 0 casts it to
 * Application, so a context of another type fails with ClassCastException.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.functions.Function2;

public final class ContextSelector implements Function2 {
    public final Context context;
    public final byte mode;

    public ContextSelector(Context context, byte mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        byte mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                return (Application) context;
            default:
                return context;
        }
    }
}
