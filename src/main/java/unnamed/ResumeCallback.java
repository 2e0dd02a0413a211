/*
 * Completion callback that takes a Throwable and ignores it. Type 0 resumes a
 * CancellableContinuation with Unit, and any other type calls onCompletion on a FlowFactory.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResumeCallback implements Function1 {

    public final byte type;
    public final Object target;

    /**
     * target must match type: a CancellableContinuation for 0 and a FlowFactory otherwise, or
     * invoke fails the cast.
     */
    public ResumeCallback(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        byte type = this.type;
        final Object target = this.target;
        final Throwable cause = (Throwable) p0;
        switch (type) {
            case 0:
                final CancellableContinuation continuation = (CancellableContinuation) target;
                ResultCompanion companion = ResultHolder.companion;
                continuation.resumeWith(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((FlowFactory) target).onCompletion();
                return Unit.INSTANCE;
        }
    }
}
