package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

/**
 * Suspend lambda that sets the first ViewState flag to true, the opposite of the dismiss and reset
 * lambdas.
 */
public final class ShowHintLambda extends SuspendLambda implements Function2 {
   public Object state;

   public ShowHintLambda(Continuation continuation) {
      super(2, continuation);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      ShowHintLambda lambda = new ShowHintLambda(continuation);
      lambda.state = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      ViewState viewState = (ViewState)value;
      Continuation continuation = (Continuation)completion;
      ShowHintLambda lambda = new ShowHintLambda(continuation);
      lambda.state = viewState;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      SupportUtils.throwOnFailure(result);
      // Mask 5 keeps the remaining fields from the current state.
      return ViewState.copyWithDefaults((ViewState)this.state, true, null, 5);
   }
}
