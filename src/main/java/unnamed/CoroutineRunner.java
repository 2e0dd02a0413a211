/*
 * Runs a block as a coroutine. The constructor only builds the block's continuation, and onStart
 * starts it by resuming it with Unit. If starting throws, the coroutine is first completed with
 * the failure and the error is then rethrown to the caller.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CoroutineRunner extends BaseCoroutine {
   public final Continuation continuation;

   public CoroutineRunner(CoroutineContext context, Function2 block) {
      super(context, false);
      // This object is passed both as the receiver and as the completion, so the block runs
      // against this coroutine and its outcome completes it.
      this.continuation = ContinuationIntercept.createContinuation(this, this, block);
   }

   @Override
   public final void onStart() {
      try {
         Continuation continuation = this.continuation;

         Throwable error;
         try {
            // Intercepting lets the context's dispatcher decide where the block runs, instead of
            // running it directly on the calling thread.
            continuation = ContinuationIntercept.intercepted(continuation);
            ResultFactory factory = ResultBox.Companion;
            DispatchResume.resume(Unit.INSTANCE, continuation);
         } catch (Throwable thrown) {
            error = thrown;
            // A DispatchException holds the real cause in wrapped, so the underlying error is
            // reported rather than the wrapper.
            if (thrown instanceof DispatchException) {
               error = ((DispatchException)thrown).wrapped;
            }

            ResultFactory factory = ResultBox.Companion;
            // Completing the coroutine with the failure before rethrowing means anything waiting
            // on it sees the error, not only the caller of onStart.
            this.resumeWith(new Failure(error));
            throw error;
         }

      } catch (Throwable undeclared) {
         // Lets a checked throwable leave onStart even though onStart declares none.
         throw rethrow(undeclared);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
