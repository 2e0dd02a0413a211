/*
 * A coroutine context element, stored under the key given to the constructor, that receives
 * uncaught coroutine exceptions and routes them by a mode byte to one of three handlers.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ExceptionHandlerElement extends AbstractCoroutineContextElement implements CoroutineErrorHandler {
    /**
     * Chooses the handler: 0 and 1 select the first two, and any other value selects the third.
     */
    public final byte dispatchMode;

    public ExceptionHandlerElement(CoroutineContext.Key<?> key, byte mode) {
        super(key);
        dispatchMode = mode;
    }

    // Every handler variant ignores the exception.
    private void onIgnoredExceptionA(CoroutineContext context, Throwable th) {}

    private void onIgnoredExceptionB(CoroutineContext context, Throwable th) {}

    private void onIgnoredExceptionC(CoroutineContext context, Throwable th) {}

    @Override
    public final void handleException(CoroutineContext context, Throwable th) {
        // Because the default branch catches every mode other than 0 and 1, a mode such as 7
        // behaves like mode 2.
        switch (dispatchMode) {
            case 0:
                onIgnoredExceptionA(context, th);
                break;
            case 1:
                onIgnoredExceptionB(context, th);
                break;
            default:
                onIgnoredExceptionC(context, th);
                break;
        }
    }
}
