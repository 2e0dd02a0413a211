/*
 * Acts as a coroutine context element whose key is one static object shared by every instance.
 * fold hands this element to the given function, while get, minusKey and plus forward to static
 * helpers in kotlin.coroutines.e.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextElement implements CoroutineContext.Element {
    public static final ChartBitmapRenderer key;

    static {
        key = new ChartBitmapRenderer((byte) 3);
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        // Applies the function once, to the initial value and this element, and returns the
        // function's result.
        return function2.invoke(obj, this);
    }

    @Override
    public final CoroutineContext.Element get(kotlin.coroutines.f elementKey) {
        return kotlin.coroutines.e.a(this, elementKey);
    }

    @Override
    public final kotlin.coroutines.f getKey() {
        return key;
    }

    @Override
    public final CoroutineContext minusKey(kotlin.coroutines.f elementKey) {
        return kotlin.coroutines.e.b(this, elementKey);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return kotlin.coroutines.e.c(this, coroutineContext);
    }
}
