/*
 * One-argument callback whose behavior is picked by the kind byte given at construction, with the
 * target cast to a different type in each branch. Kind 0 reports a non-null throwable as an error
 * event on a session holder, then closes its lazily held stream only if that value is already
 * initialized. Kind 1 marks a flag holder as done, and any other kind cancels the target. Every
 * branch returns Unit, and a target of the wrong type for its kind throws ClassCastException.
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompletionLambda extends AbstractLambda implements Function1 {
    public final byte kind;
    public final Object target;

    public CompletionLambda(Object obj, byte b) {
        super(1);
        this.kind = b;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                LazyValue lazyValue = ((SessionHolder) this.target).lazyStream;
                // A null throwable means normal completion, so no error event is sent, but the
                // stream is still closed.
                if (th != null) {
                    ((SessionHolder) this.target).events.dispatch(new ErrorEvent(th));
                }
                if (lazyValue.isInitialized()) {
                    ((ResourceHandle) lazyValue.getValue()).close();
                }
                return Unit.INSTANCE;
            case 1:
                IOException iOException = (IOException) obj;
                // getClass throws NullPointerException on a null argument, so the flag is never
                // set for a null exception.
                iOException.getClass();
                byte[] bytes = ByteConstants.BYTES;
                ((FlagHolder) this.target).done = true;
                return Unit.INSTANCE;
            default:
                Throwable throwable = (Throwable) obj;
                ((Cancellable) this.target).cancel();
                return Unit.INSTANCE;
        }
    }
}
