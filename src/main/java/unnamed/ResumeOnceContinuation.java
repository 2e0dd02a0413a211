/*
 * Delivers a coroutine result at most once, deciding by an int field that is read and swapped
 * through Unsafe at a precomputed offset. In afterResume, a value of 1 sends the result through
 * the intercepted delegate and 0 is swapped to 2. Any other value raises an "Already resumed"
 * error.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import sun.misc.Unsafe;

public final class ResumeOnceContinuation extends ScopedCoroutine {
    /**
     * The field's offset is looked up once by name. Renaming the field makes class initialization
     * fail.
     */
    public static final long decisionOffset;
    private volatile int _decision$volatile;

    static {
        try {
            decisionOffset = UnsafeHolder.UNSAFE.objectFieldOffset(ResumeOnceContinuation.class.getDeclaredField("_decision$volatile"));
        } catch (Throwable error) {
            // rethrow throws the original error without wrapping, which fails class loading.
            throw rethrow(error);
        }
    }

    @Override
    public final void afterCompletion(Object o10) {
        // Completion is handled exactly like a resume.
        afterResume(o10);
    }

    @Override
    public final void afterResume(Object o10) {
        Unsafe unsafe;
        long offset;
        // Resumes through the dispatcher if already suspended, otherwise marks the result as ready
        do {
            unsafe = UnsafeHolder.UNSAFE;
            offset = ResumeOnceContinuation.decisionOffset;
            int decision = unsafe.getIntVolatile(this, offset);
            if (decision != 0) {
                if (decision == 1) {
                    Continuation continuation = ContinuationIntercept.intercepted(delegate);
                    CancellableResume.resumeWith(SupportUtils.recoverResult(o10), continuation);
                    return;
                }
                CoroutineErrors.illegalState("Already resumed");
                return;
            }
        } while (!unsafe.compareAndSwapInt(this, offset, 0, 2));
    }

    public ResumeOnceContinuation(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }

    /**
     * The unchecked cast to T lets any Throwable be thrown without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
