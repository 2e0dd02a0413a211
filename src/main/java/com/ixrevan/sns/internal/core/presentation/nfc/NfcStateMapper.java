/*
 * Acts as the three-argument combining function for NfcReadController's step and progress flows.
 * Each invoke builds a fresh instance that holds one step and progress pair and runs invokeSuspend
 * to map the step to its NfcReadState. Only the reading step carries the progress value; the other
 * steps map to shared instances.
 */
package com.ixrevan.sns.internal.core.presentation.nfc;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.t22;
import unnamed.xi3;
import unnamed.y48;

/** Combines the reading step and progress into a view state. */
public final class NfcStateMapper extends y48 implements xi3 {
   /**
    * Holds the reading step for this one call.
    */
   public Object step;
   public int progress;

   public NfcStateMapper(Continuation continuation) {
      super(3, continuation);
   }

   @Override
   public final Object invoke(Object step, Object progress, Object continuation) {
      // A new instance per call keeps separate combinations from sharing the mutable step and
      // progress fields.
      NfcStateMapper mapper = new NfcStateMapper((Continuation) continuation);
      mapper.step = step;
      mapper.progress = ((Number) progress).intValue();
      return mapper.invokeSuspend(Unit.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      t22.u(result);
      NfcReadController$ReadingStep step = (NfcReadController$ReadingStep) this.step;
      int progress = this.progress;
      Object state;
      // For example, READING with progress 40 yields StateReading(40), while LISTENING yields
      // StateListening.INSTANCE whatever the progress.
      switch (step) {
         case IDLE:
            state = StateIdle.INSTANCE;
            break;
         case LISTENING:
            state = StateListening.INSTANCE;
            break;
         case READING:
            state = new StateReading(progress);
            break;
         case SUCCESS:
            state = StateSuccess.INSTANCE;
            break;
         case ERROR:
            state = StateError.INSTANCE;
            break;
         // Reached only for a step not listed above; it calls j.f() and returns null.
         default:
            unnamed.j.f();
            state = null;
      }

      return state;
   }
}
