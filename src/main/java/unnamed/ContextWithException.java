/*
 * Pairs a coroutine context with a Throwable and passes every CoroutineContext operation (fold,
 * get, minusKey, plus) straight to the wrapped context. None of these methods reads the exception,
 * so it is only carried along with the context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextWithException implements CoroutineContext {
    public final CoroutineContext context;
    public final Throwable exception;

    public ContextWithException(CoroutineContext coroutineContext, Throwable throwable) {
        this.context = coroutineContext;
        this.exception = throwable;
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final Object fold(Object obj, Function2 op) {
        return this.context.fold(obj, op);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.context.get(key);
    }

    /**
     * minusKey and plus return whatever the wrapped context returns, so their results no longer
     * carry this wrapper or its exception.
     */
    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.context.minusKey(key);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return this.context.plus(coroutineContext);
    }
}
