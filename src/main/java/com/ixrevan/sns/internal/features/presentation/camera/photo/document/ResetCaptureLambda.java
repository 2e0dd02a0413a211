/*
 * Suspend lambda that maps a ViewState to the copy made by ViewState.copyWithDefaults. Like
 * DismissHintLambda, invoke makes a fresh instance per call, stores the state and runs the body
 * immediately with Unit.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ResetCaptureLambda extends SuspendLambda implements Function2 {
   public Object state;

   public ResetCaptureLambda(Continuation continuation) {
      super(2, continuation);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      ResetCaptureLambda lambda = new ResetCaptureLambda(continuation);
      lambda.state = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      ViewState viewState = (ViewState)value;
      Continuation continuation = (Continuation)completion;
      ResetCaptureLambda lambda = new ResetCaptureLambda(continuation);
      lambda.state = viewState;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed result; the Unit passed by invoke never fails.
      SupportUtils.throwOnFailure(result);
      // The state is copied through copyWithDefaults with false, null and 5, passed as given.
      return ViewState.copyWithDefaults((ViewState)this.state, false, null, 5);
   }
}
