/*
 * Handles coroutine exceptions in a fixed order: it first passes a CoroutineAction built from
 * parent and coroutine to ExceptionUtils, then hands the throwable to the handler in the primary
 * context, or else to the one in the fallback context. If neither context has a handler, it
 * rethrows the throwable unchanged.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class FallbackExceptionHandler extends AbstractCoroutineContextElement implements ExceptionHandler {

    public final ParentScope parent;
    public final CoroutineContexts coroutine;

    public FallbackExceptionHandler(ParentScope parent, CoroutineContexts coroutine) {
        // Registering under ExceptionHandlerKey lets context lookups find this element as the
        // exception handler.
        super(ExceptionHandlerKey.INSTANCE);
        this.parent = parent;
        this.coroutine = coroutine;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable e) {
        // This runs before any delegation, so it also happens when the throwable ends up rethrown.
        ExceptionUtils.invokeOnException(e, new CoroutineAction(parent, coroutine, (byte) 10));

        // Prefer the handler of the primary context, then the fallback context's one.
        ExceptionHandler from = coroutine.context.get(ExceptionHandlerKey.INSTANCE);
        if (from != null) {
            from.handleException(context, e);
            return;
        }

        ExceptionHandler localFallback = coroutine.fallbackContext.get(ExceptionHandlerKey.INSTANCE);
        if (localFallback == null) {
            // The throw only satisfies the compiler, because rethrow never returns normally.
            throw FallbackExceptionHandler.<RuntimeException>rethrow(e);
        } else {
            localFallback.handleException(context, e);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast a no-op, so checked throwables escape undeclared.
        throw (T) thrown;
    }
}
