/*
 * A three-argument suspend lambda used as a flow error step. Each invoke builds a fresh step bound
 * to the same controller and the caller's continuation, then runs it at once. invokeSuspend
 * rethrows a failed result through ResultUtils and otherwise finishes with Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LoggingContinuation extends SuspendBlock implements StorageAction {
   public final ProactiveStateController owner;

   public LoggingContinuation(ProactiveStateController owner, Continuation continuation) {
      super(3, continuation);
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object collector, Object error, Object continuation) {
      FlowSink sink = (FlowSink)collector;
      Throwable throwable = (Throwable)error;
      Continuation next = (Continuation)continuation;
      LoggingContinuation step = new LoggingContinuation(owner, next);
      return step.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failure carried in result is raised here before anything else is read.
      ResultUtils.throwIfFailed(result);
      String conversationId = owner.conversationId;
      int level = LogConfig.level;
      return Unit.INSTANCE;
   }
}
