/*
 * Bundles several unrelated callbacks into one Function0, and the kind byte picks which one
 * invoke() runs. The four Object slots hold that branch's inputs, and each branch casts them to
 * its own types. Branches cover a prompt action that launches coroutines, a composer state swap
 * around movable content, a chat message tap, a range animation restart, bottom sheet moves and
 * option updates, and moving WorkManager work into a foreground service. All branches return
 * Unit.INSTANCE except the work branch, which returns null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.foreground.SystemForegroundService;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckRegistrationAction implements Function0 {
   /**
    * Branch input slots; what each one holds depends entirely on kind, so callers must fill them
    * in the order the matching case casts them.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   // Selects which of the bundled actions invoke() runs.
   public final byte kind;

    /**
     * Convenience constructor for the prompt branch; it fixes kind to 0 and stores its arguments
     * in the order case 0 casts them back.
     */
    public CheckRegistrationAction(PromptKind promptKind, ViewModelHost host, ActionItem item, String text) {
      this.kind = 0;
      MessageId messageId = ActionType.defaultId;
      this.first = promptKind;
      this.second = host;
      this.third = item;
      this.fourth = text;
   }

    public CheckRegistrationAction(Object first, Object second, Object third, Object fourth, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

    @Override
    public final Object invoke() {
      switch (this.kind) {
         case 0: {
            MessageId messageId = ActionType.defaultId;
            PromptKind promptKind = (PromptKind)this.first;
            ViewModelHost host = (ViewModelHost)this.second;
            ActionItem item = (ActionItem)this.third;
            String text = (String)this.fourth;
            // Survey prompts skip both container tasks, and a null containerScope skips its task
            // too. The lifecycle-scoped SuspendTask2 below runs for every prompt kind.
            if (promptKind != PromptKind.SURVEY) {
               FlexContainerScopeImpl scope = host.containerScope;
               if (scope != null) {
                  String id = item.id;
                  CoroutineLauncher.launch(ViewModelScopes.scopeOf(scope), null, null, new ActionSyncTask(scope, id, null, (byte)0), 3);
               }

               // The scope is read a second time, so each launch sees the host's containerScope as
               // it is at that moment.
               FlexContainerScopeImpl nextScope = host.containerScope;
               if (nextScope != null) {
                  CoroutineLauncher.launch(ViewModelScopes.scopeOf(nextScope), null, null, new SuspendCaseLambda(nextScope, text, null, (byte)16), 3);
               }
            }

            SuspendTask2 task = new SuspendTask2(host, text, item, promptKind, null, (byte)7);
            CoroutineLauncher.launch(CoroutineLauncher.lifecycleScope(host.getLifecycle()), null, null, task, 3);
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)this.first;
            PendingChanges changes = (PendingChanges)this.second;
            SlotTableReader reader = (SlotTableReader)this.third;
            MovableContentReference reference = (MovableContentReference)this.fourth;
            ChangeRecorder writer = composer.changeWriter;
            PendingChanges savedChanges = writer.changes;
            // Runs the referenced content with the given reader and changes, restoring the previous state afterwards.
            try {
               // Each saved value is restored in its own finally block, innermost first, so an
               // exception from the lambda still leaves the writer and composer as they were.
               writer.changes = changes;
               SlotTableReader savedReader = composer.reader;
               int[] savedOverrides = composer.nodeCountOverrides;
               ProviderUpdateMap savedUpdates = composer.providerUpdates;
               // Overrides and provider updates are nulled while the content runs, so the inserted
               // content does not pick up the caller's values.
               composer.nodeCountOverrides = null;
               composer.providerUpdates = null;
               try {
                  composer.reader = reader;
                  boolean savedRootStart = writer.implicitRootStart;
                  try {
                     // Root start is turned off only for the duration of
                     // invokeMovableContentLambda.
                     writer.implicitRootStart = false;
                     composer.invokeMovableContentLambda(reference.content, reference.locals, reference.parameter, true);
                  } finally {
                     writer.implicitRootStart = savedRootStart;
                  }
               } finally {
                  composer.reader = savedReader;
                  composer.nodeCountOverrides = savedOverrides;
                  composer.providerUpdates = savedUpdates;
               }
            } finally {
               writer.changes = savedChanges;
            }

            return Unit.INSTANCE;
         }
         case 2: {
            MessageRow row = (MessageRow)this.first;
            ImageAction imageAction = (ImageAction)this.second;
            ImageMessageContent content = (ImageMessageContent)this.third;
            MessageAction messageAction = (MessageAction)this.fourth;
            ChatMessageItem item = row.item;
            // A failed message hands its id to messageAction, and a message still sending hands
            // the image URL to imageAction. Any other item type does nothing.
            if (item instanceof FailedMessageType) {
               messageAction.invoke(row.messageId);
            } else if (item instanceof SendingMessageType) {
               imageAction.invoke(content.mediaUrl);
            }

            return Unit.INSTANCE;
         }
         case 3: {
            Float start = (Float)this.first;
            AnimatedRange range = (AnimatedRange)this.second;
            Float end = (Float)this.third;
            RangeAnimationTarget target = (RangeAnimationTarget)this.fourth;
            // The animation restarts only when a bound differs. For example, with range 0..1, a
            // call with 0..1 changes nothing, while 0..2 stores the new bounds, builds a fresh
            // RangeAnimation, marks it running and pending, and clears finished.
            if (!start.equals(range.start) || !end.equals(range.end)) {
               range.start = start;
               range.end = end;
               range.animation = new RangeAnimation(target, GuestReservationDataSourceKt.defaultSpec, start, end, null);
               range.state.running.setValue(Boolean.TRUE);
               range.finished = false;
               range.pending = true;
            }

            return Unit.INSTANCE;
         }
         case 4: {
            BottomSheetController controller = (BottomSheetController)this.first;
            CoroutineScope scope = (CoroutineScope)this.second;
            AnimationHolder holder = (AnimationHolder)this.third;
            Function0 onDone = (Function0)this.fourth;
            // From Expanded with a PartiallyExpanded anchor present, the sheet runs the holder
            // animation and transition 0, then returns early without calling onDone.
            if ((SheetPosition)((LazyHolder)controller.anchoredState.currentValue).getValue() == SheetPosition.Expanded) {
               AnchorSet anchors = controller.anchoredState.anchors();
               SheetPosition partial = SheetPosition.PartiallyExpanded;
               if (anchors.positions.containsKey(partial)) {
                  SuspendLambdaDispatcher animation = new SuspendLambdaDispatcher(holder, null, (byte)13);
                  CoroutineLauncher.launch(scope, null, null, animation, 3);
                  SheetTransitionTask transition = new SheetTransitionTask(controller, null, (byte)0);
                  CoroutineLauncher.launch(scope, null, null, transition, 3);
                  return Unit.INSTANCE;
               }
            }

            // In every other state, transition 1 runs and onDone fires when that job completes.
            CoroutineLauncher.launch(scope, null, null, new SheetTransitionTask(controller, null, (byte)1), 3).invokeOnCompletion(new RunOnCompletion(onDone, (byte)0));
            return Unit.INSTANCE;
         }
         case 5: {
            BottomSheetController controller = (BottomSheetController)this.first;
            SheetOption expanded = (SheetOption)this.second;
            SheetOption partial = (SheetOption)this.third;
            SheetOption hidden = (SheetOption)this.fourth;
            controller.expandedOption = expanded;
            controller.partialOption = partial;
            controller.hiddenOption = hidden;
            return Unit.INSTANCE;
         }
         default: {
            // Moves the work to the foreground only while its WorkSpec exists and is not finished;
            // otherwise fail is called with the setForegroundAsync ordering message.
            WorkForegroundUpdater updater = (WorkForegroundUpdater)this.first;
            UUID id = (UUID)this.second;
            ForegroundDetails details = (ForegroundDetails)this.third;
            Context context = (Context)this.fourth;
            String workSpecId = id.toString();
            WorkSpec workSpec = updater.workSpecDao.getWorkSpec(workSpecId);
            if (workSpec != null && !workSpec.state.isFinished()) {
               WorkProcessor processor = updater.processor;
               // Under the processor lock, the work moves from the enqueued map to the foreground
               // map. A wake lock is created and acquired the first time, and the foreground
               // service is started.
               synchronized (processor.lock) {
                  WorkLogger.get().info(WorkProcessor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                  WorkRecord record = (WorkRecord)processor.enqueuedWorkMap.remove(workSpecId);
                  if (record != null) {
                     if (processor.wakeLock == null) {
                        (processor.wakeLock = WakeLocks.newWakeLock(processor.context)).acquire();
                     }

                     processor.foregroundWorkMap.put(workSpecId, record);
                     Intent startIntent = ForegroundIntents.startForegroundIntent(processor.context, WorkSpecs.generationalId(record.workSpec), details);
                     processor.context.startForegroundService(startIntent);
                  }
               }

               // The notify intent is sent even when no enqueued record was found. It carries the
               // notification id, service type, notification, and generational work id.
               WorkGenerationalId generationalId = WorkSpecs.generationalId(workSpec);
               String tag = ForegroundIntents.TAG;
               Intent notifyIntent = new Intent(context, SystemForegroundService.class);
               notifyIntent.setAction("ACTION_NOTIFY");
               notifyIntent.putExtra("KEY_NOTIFICATION_ID", details.notificationId);
               notifyIntent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", details.foregroundServiceType);
               notifyIntent.putExtra("KEY_NOTIFICATION", details.notification);
               notifyIntent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId);
               notifyIntent.putExtra("KEY_GENERATION", generationalId.generation);
               context.startService(notifyIntent);
               return null;
            } else {
               CoroutineErrors.fail("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
               return null;
            }
         }
      }
   }
}
