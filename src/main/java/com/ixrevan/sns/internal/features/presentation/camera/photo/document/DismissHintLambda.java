package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

/**
 * Suspend lambda that takes the current ViewState and returns a copy with its first flag cleared.
 * It never suspends.
 */
public final class DismissHintLambda extends SuspendLambda implements Function2 {
   public Object state;

   public DismissHintLambda(Continuation continuation) {
      super(2, continuation);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      DismissHintLambda lambda = new DismissHintLambda(continuation);
      lambda.state = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      ViewState viewState = (ViewState)value;
      Continuation continuation = (Continuation)completion;
      DismissHintLambda lambda = new DismissHintLambda(continuation);
      lambda.state = viewState;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      SupportUtils.throwOnFailure(result);
      // The mask 5 tells copyWithDefaults which arguments to ignore and keep from the source
      // state; only the false flag is applied.
      return ViewState.copyWithDefaults((ViewState)this.state, false, null, 5);
   }
}
