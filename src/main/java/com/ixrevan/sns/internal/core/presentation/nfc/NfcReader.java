/*
 * Ties Android NFC reader mode to a fragment's view lifecycle, so it is enabled only while the
 * controller's state asks to listen and the NFC-enabled flag is set. onViewCreated collects
 * controller states into onReadState, which sets listening, and the NfcDialog reports NFC
 * availability through setNfcEnabled. Both paths end in updateAdapter, which picks the default
 * adapter or null, and then in applyAdapter, which swaps reader mode from the old adapter to the
 * new one only when they differ. A discovered IsoDep tag raises the attempt, sends an NfcScan
 * started event and launches a read on the controller.
 */
package com.ixrevan.sns.internal.core.presentation.nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import com.ixrevan.sns.internal.core.analytics.AnalyticsEventBuilder;
import com.ixrevan.sns.internal.core.analytics.PrimaryAction;
import com.ixrevan.sns.internal.core.analytics.PrimaryActionState;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState;
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdPreviewFragment;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.hf4;
import unnamed.hp4;
import unnamed.kp4;
import unnamed.ojb;
import unnamed.sz;

public final class NfcReader extends ViewLifecycleComponent {
   public final String label;
   public final NfcDialog dispatcher;
   public final hp4 controller;
   /**
    * 3 equals NfcAdapter.FLAG_READER_NFC_A | FLAG_READER_NFC_B (1 | 2), so only type A and type B
    * tags are polled.
    */
   public final int pollFlags;
   /**
    * The key presence is NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, set here to 250
    * milliseconds.
    */
   public final Bundle options;
   public final NfcAdapter.ReaderCallback callback;
   /**
    * The adapter currently in reader mode, or null. applyAdapter compares against it so that
    * reader mode is not enabled twice.
    */
   public NfcAdapter adapter;
   /**
    * Set only through setNfcEnabled, from the NfcDialog callback.
    */
   public boolean nfcEnabled;
   /**
    * Set through setListening, from the controller's state.
    */
   public boolean listening;

   /**
    * If listening and NFC is enabled, it selects the device's default adapter. If listening while
    * NFC is disabled, it shows the dialog and selects null. If not listening, it selects null
    * without the dialog. For example, listening true with nfcEnabled false gives the dialog and
    * reader mode off.
    */
   public final void updateAdapter() {
      boolean listening = this.listening;
      NfcAdapter adapter;
      if (listening && this.nfcEnabled) {
         adapter = NfcAdapter.getDefaultAdapter(this.owner.requireContext());
      } else {
         if (listening && !this.nfcEnabled) {
            this.dispatcher.showDialog();
         }

         adapter = null;
      }

      this.applyAdapter(adapter);
   }

   /**
    * Does nothing when the adapter is unchanged, so repeated calls do not toggle reader mode. A
    * failure to disable or enable is logged, not rethrown. The field still takes the new adapter
    * after a failed enable, so a later call with the same adapter does not try again.
    */
   public final void applyAdapter(NfcAdapter adapter) {
      NfcAdapter current = this.adapter;
      if (current != adapter) {
         if (current != null) {
            try {
               current.disableReaderMode(this.owner.requireActivity());
               this.logLifecycle("Stopped NFC listening.");
            } catch (Exception e) {
               this.logError("Failed to stop NFC listening.", e);
            }
         }

         if (adapter != null) {
            try {
               adapter.enableReaderMode(this.owner.requireActivity(), this.callback, this.pollFlags, this.options);
               this.logLifecycle("Started NFC listening.");
            } catch (Exception e) {
               this.logError("Failed to start NFC listening.", e);
            }
         }

         this.adapter = adapter;
      }
   }

   /**
    * The dialog gets kind 0, so its callback reaches setNfcEnabled. controllerFactory is passed to
    * kp4.b, and getValue on the result gives the NfcReadController.
    */
   public NfcReader(MrtdPreviewFragment fragment, Function0 controllerFactory, Function0 onCancel) {
      super(fragment, null);
      this.label = "NfcRead";
      this.dispatcher = new NfcDialog(this, new NfcCallbackFunction(this, (byte) 0), onCancel);
      this.controller = kp4.b(controllerFactory);
      this.pollFlags = 3;
      Bundle options = new Bundle();
      options.putInt("presence", 250);
      this.options = options;
      // Each tag that reader mode finds is handed to onTagDiscovered together with this reader.
      this.callback = tag -> onTagDiscovered(this, tag);
   }

   @Override
   public final String getLogPrefix() {
      return this.label;
   }

   @Override
   public final void onViewCreated() {
      // State collection starts before the first updateAdapter call, and kind 1 routes each state
      // to onReadState.
      this.collectState((NfcReadController) this.controller.getValue(), new NfcCallbackFunction(this, (byte) 1));
      this.updateAdapter();
   }

   @Override
   public final void onViewDestroyed() {
      // Passing null disables reader mode on any active adapter, so it does not outlive the view.
      this.applyAdapter((NfcAdapter) null);
   }

   /**
    * A null tag, or one without IsoDep in its tech list, is logged and ignored.
    */
   public static final void onTagDiscovered(NfcReader reader, Tag tag) {
      reader.logLifecycle("Got NFC tag");
      if (tag != null) {
         String[] techList = tag.getTechList();
         if (techList != null && sz.q("android.nfc.tech.IsoDep", techList)) {
            IsoDep isoDep = IsoDep.get(tag);
            reader.logLifecycle("Got IsoDep tag");
            NfcReadController controller = (NfcReadController) reader.controller.getValue();
            hf4 job = controller.readJob;
            if (job != null) {
               job.g(null);
            }

            controller.readJob = null;
            // Any earlier read job is dropped first. The attempt then goes up by one, so 2 becomes
            // 3, and the event reports the new value.
            int attempt = controller.getAttempt() + 1;
            PersistentState attemptState = controller.attemptState;
            Integer attemptValue = attempt;
            attemptState.handle.e(attemptValue, attemptState.key);
            AnalyticsEventBuilder event = new AnalyticsEventBuilder()
                    .primaryAction(PrimaryAction.NfcScan);
            event.actionStates.add(PrimaryActionState.Started);
            Pair attemptPair = TuplesKt.to("attempt", controller.getAttempt());
            Pair readerPair = TuplesKt.to("reader", controller.documentType);
            String sessionId = controller.kinegramNumber;
            // The payload always has attempt and reader. sessionId is added only for kinegram
            // passports, and for a basic passport the third array slot is null.
            event.payload = kotlin.collections.b.g(sz.s(new Pair[]{attemptPair, readerPair,
                    sessionId != null ? TuplesKt.to("sessionId", sessionId) : null}));
            event.send(false);
            // Progress is zeroed and the step is set to READING before the read starts. The new
            // job is stored so that a later tag or reset can replace it.
            PersistentState progressState = controller.progressState;
            Integer progress = 0;
            progressState.handle.e(progress, progressState.key);
            NfcReadController$ReadingStep step = NfcReadController$ReadingStep.READING;
            PersistentState stepState = controller.stepState;
            stepState.handle.e(step, stepState.key);
            controller.readJob = ojb.n(controller.scope, null, null, new ReadTagCoroutine(controller, isoDep, null), 3);
         }
      }
   }

   /**
    * Re-evaluates the adapter, which shows the dialog again if the controller is still listening
    * while NFC is disabled.
    */
   public static final Unit setNfcEnabled(NfcReader reader, boolean enabled) {
      reader.nfcEnabled = enabled;
      reader.updateAdapter();
      return Unit.a;
   }

   /**
    * Only a change of value logs and calls updateAdapter, so repeated READING progress states
    * neither re-show the dialog nor touch reader mode.
    */
   public final void setListening(boolean listening) {
      if (this.listening != listening) {
         this.logLifecycle("NFC should listen: " + listening);
         this.listening = listening;
         this.updateAdapter();
      }

   }

   /**
    * StateListening and StateReading keep listening on, and any other state turns it off.
    */
   public static final Unit onReadState(NfcReader reader, NfcReadState state) {
      reader.setListening(state instanceof StateListening || state instanceof StateReading);
      return Unit.a;
   }
}
