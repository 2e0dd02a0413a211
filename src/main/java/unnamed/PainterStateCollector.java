/*
 * Receives emitted PainterState values and hands each one to the wrapped AsyncImagePainter.
 * Identity is defined through a bound function reference that getFunctionDelegate builds for the
 * painter's updateState method. equals and hashCode both go through that reference, so they stay
 * consistent with each other.
 */
package unnamed;

import coil.compose.AsyncImagePainter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PainterStateCollector implements Emitter, FunctionAdapter {
    public final AsyncImagePainter painter;

    public PainterStateCollector(AsyncImagePainter asyncImagePainter) {
        this.painter = asyncImagePainter;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if anything other than a PainterState is emitted.
        this.painter.k((PainterState) obj);
        return Unit.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only objects that are both an Emitter and a FunctionAdapter can be equal; everything
        // else, including null, gives false.
        if ((obj instanceof Emitter) && (obj instanceof FunctionAdapter)) {
            return getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final FunctionDelegate getFunctionDelegate() {
        // A new reference object is built on every call, so equality depends on how
        // BoundFunctionReference compares, not on object identity.
        return new BoundFunctionReference(2, painter, AsyncImagePainter.class, "updateState", "updateState(Lcoil/compose/AsyncImagePainter$State;)V", 4);
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
