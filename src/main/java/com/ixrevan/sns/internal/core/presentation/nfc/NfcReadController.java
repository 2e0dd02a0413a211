/*
 * Keeps one screen's NFC passport-reading state in PersistentState slots backed by savedState: the
 * attempt count, two failure flags, progress and the reading step. It publishes these as one view
 * state flow. The step and progress flows are read from savedState under the same keys those slots
 * write, and NfcStateMapper merges them into NfcReadState values. NfcReader.onTagDiscovered raises
 * the attempt, sets READING and stores the ReadTagCoroutine job in readJob; reset and
 * startListening drop that job and zero progress.
 */
package com.ixrevan.sns.internal.core.presentation.nfc;

import com.ixrevan.sns.internal.core.presentation.android.PropertyFactory;
import com.ixrevan.sns.internal.core.presentation.common.StatefulView;
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState;
import com.ixrevan.sns.internal.features.data.model.common.BasicPassport;
import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs;
import com.ixrevan.sns.internal.features.data.model.common.KinegramPassport;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReader;

import kotlin.jvm.functions.Function1;

import unnamed.au6;
import unnamed.fy7;
import unnamed.hf4;
import unnamed.ii0;
import unnamed.jb7;
import unnamed.mj4;
import unnamed.qs3;
import unnamed.sz1;
import unnamed.ta3;

public final class NfcReadController implements StatefulView {
   /**
    * Property descriptors for the five state-backed properties, in the order attempt,
    * hasFailedAttempts, isLastErrorAccessRejected, progress and readingStep, each with its getter
    * signature.
    */
   public static final mj4[] PROPERTIES = new mj4[]{PropertyFactory.createProperty(NfcReadController.class, "attempt", "getAttempt()I", 0), PropertyFactory.createProperty(NfcReadController.class, "hasFailedAttempts", "getHasFailedAttempts()Z", 0), PropertyFactory.createProperty(NfcReadController.class, "isLastErrorAccessRejected", "isLastErrorAccessRejected()Z", 0), PropertyFactory.createProperty(NfcReadController.class, "progress", "getProgress()I", 0), PropertyFactory.createProperty(NfcReadController.class, "readingStep", "getReadingStep()Lcom/ixrevan/sns/internal/core/presentation/nfc/NfcReadController$ReadingStep;", 0)};
   public final sz1 scope;
   public final MrtdReader passport;
   public final Function1 onResult;
   /**
    * Either basic or kinegram, and sent as the reader value in the NFC scan analytics event.
    */
   public final String documentType;
   /**
    * The kinegram session id, or null for a basic passport; when it is not null it is added as
    * sessionId to the analytics payload.
    */
   public final String kinegramNumber;
   public final PersistentState attemptState;
   public final PersistentState failedState;
   public final PersistentState rejectedState;
   public final PersistentState progressState;
   public final PersistentState stepState;
   /**
    * Job of the tag read in progress, or null. It is replaced on each new IsoDep tag and dropped
    * by reset and startListening.
    */
   public hf4 readJob;
   public final fy7 stateFlow;

   public final int getAttempt() {
      return ((Number) this.attemptState.getValue()).intValue();
   }

   /**
    * Returns the controller to IDLE with zero progress and no stored read job.
    * NfcReader.onReadState treats the resulting idle state as a reason to stop listening.
    */
   public final void reset() {
      hf4 job = this.readJob;
      if (job != null) {
         job.g(null);
      }

      this.readJob = null;
      PersistentState progressState = this.progressState;
      Integer progress = 0;
      progressState.handle.e(progress, progressState.key);
      NfcReadController$ReadingStep step = NfcReadController$ReadingStep.IDLE;
      PersistentState stepState = this.stepState;
      stepState.handle.e(step, stepState.key);
   }

   /**
    * Works like reset but stores LISTENING, which NfcReader.onReadState turns into listening =
    * true so that reader mode can be enabled.
    */
   public final void startListening() {
      hf4 job = this.readJob;
      if (job != null) {
         job.g(null);
      }

      this.readJob = null;
      PersistentState progressState = this.progressState;
      Integer progress = 0;
      progressState.handle.e(progress, progressState.key);
      NfcReadController$ReadingStep step = NfcReadController$ReadingStep.LISTENING;
      PersistentState stepState = this.stepState;
      stepState.handle.e(step, stepState.key);
   }

   @Override
   public final fy7 getState() {
      return this.stateFlow;
   }

   /**
    * args must be a BasicPassport or a KinegramPassport. Any other type reaches j.f() and then
    * throw null, which raises NullPointerException.
    */
   public NfcReadController(sz1 scope, jb7 savedState, DocumentArgs args, MrtdReader passport, Function1 onResult) {
      this.scope = scope;
      this.passport = passport;
      this.onResult = onResult;
      String type;
      if (args instanceof BasicPassport) {
         type = "basic";
      } else {
         if (!(args instanceof KinegramPassport)) {
            unnamed.j.f();
            throw null;
         }

         type = "kinegram";
      }

      this.documentType = type;
      KinegramPassport kinegram;
      if (args instanceof KinegramPassport) {
         kinegram = (KinegramPassport) args;
      } else {
         kinegram = null;
      }

      this.kinegramNumber = kinegram != null ? kinegram.sessionId : null;
      // Each slot is keyed in savedState by its string, and the attempt counter is seeded from
      // args.getAttempt().
      this.attemptState = new PersistentState(savedState, "STATE_ATTEMPT", args.getAttempt(), false);
      this.failedState = new PersistentState(savedState, "STATE_HAS_FAILED_ATTEMPTS", Boolean.FALSE, false);
      this.rejectedState = new PersistentState(savedState, "STATE_IS_LAST_ERROR_ACCESS_REJECTED", Boolean.FALSE, false);
      this.progressState = new PersistentState(savedState, "STATE_PROGRESS", 0, false);
      // A document that already has an attempt starts in LISTENING, not IDLE. For example, attempt
      // 1 listens at once, while attempt 0 waits in IDLE.
      this.stepState = new PersistentState(savedState, "STATE_NFC_READING_STEP",
              args.getAttempt() > 0 ? NfcReadController$ReadingStep.LISTENING : NfcReadController$ReadingStep.IDLE, false);
      // Seeds both flows with the slots' current values, using the same keys as stepState and
      // progressState.
      au6 stepFlow = savedState.c((NfcReadController$ReadingStep) this.stepState.getValue(), "STATE_NFC_READING_STEP");
      au6 progressFlow = savedState.c(((Number) this.progressState.getValue()).intValue(), "STATE_PROGRESS");
      // The mapper and the two flows are wrapped in ta3 and passed with scope to ii0.H to form
      // stateFlow, which getState returns.
      NfcStateMapper mapper = new NfcStateMapper(null);
      this.stateFlow = ii0.H(new ta3(stepFlow, progressFlow, mapper), scope, qs3.m, null);
   }
}
