/*
 * Each invoke call builds a fresh lambda that holds the given state and runs its body at once with
 * Unit, so the caller gets the new ViewState straight back. create builds the same kind of
 * instance for a coroutine start. A new instance per call keeps two invocations from sharing the
 * state field.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend lambda that takes the current ViewState and returns a copy with the take-picture progress
 * (showTakePictureProgress) cleared. It never suspends.
 */
public final class DismissHintLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object state;

   public DismissHintLambda(Continuation continuation) {
      // Arity 2: the state and the continuation.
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
      // Rethrows when result carries a failure; invoke always passes Unit, so that path is not
      // reached from invoke.
      ResultKt.throwOnFailure(result);
      // Only the take-picture progress changes; the other fields are kept.
      ViewState state = (ViewState)this.state;
      // The copy arguments are showCamera, take-picture progress, upload and shouldCropToPreview,
      // in that order.
      return state.copy(state.getShowCamera(), false, state.getUpload(), state.getShouldCropToPreview());
   }
}
