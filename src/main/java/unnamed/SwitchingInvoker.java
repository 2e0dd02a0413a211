/*
 * Bundles twenty-two small callbacks into one Function0. The constructor stores a case number and
 * three untyped arguments. invoke() switches on that number, casts the three arguments to the
 * types that case expects, and runs that case's body. The cases share no state with each other;
 * each reads and writes only the objects passed in. Results vary by case: many return Unit, some
 * return Boolean.TRUE or a newly built object, a few return null on some paths, and any case
 * number outside 0 to 20 goes to the default branch.
 */
package unnamed;

import android.net.ConnectivityManager;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.work.impl.WorkDatabase;

import com.tortazo.threatmetrix.TMXProfilingHandle;
import com.tortazo.threatmetrix.TMXStatusCode;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.C;
import com.ixrevan.sns.internal.core.presentation.form.model.K;
import com.ixrevan.sns.internal.core.presentation.form.model.M;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

public final class SwitchingInvoker implements Function0 {
    /**
     * Selects the branch in invoke(). The same three fields are read as different types in each
     * case, so pairing a case number with the wrong argument types only fails, with a
     * ClassCastException, when invoke() runs, not at construction.
     */
    public final byte caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the arguments as given without checking them, and caseId comes last even though it
     * decides how the other three are read.
     */
    public SwitchingInvoker(Object first, Object second, Object third, byte caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        // Each case casts first, second and third in that order to the types it needs. The default
        // branch takes every value not listed, including negative bytes.
        switch (this.caseId) {
            case 0: {
                Cancellation cancellation = (Cancellation) this.first;
                ConversationEngine conversationEngine = (ConversationEngine) this.second;
                MessageState messageState = (MessageState) this.third;
                // Releases the cancellation first and only then adjusts the engine's shared
                // counter.
                cancellation.release();
                AtomicInteger atomicInteger = (StateCounter) conversationEngine.stateCounter;
                // Example: if the counter holds (3 << 27) | 5 and index is 3, bits 27 to 30 read
                // 3, so the compare-and-set writes (3 << 27) | 4. If index were 2, the same value
                // is written back, which still ends the loop.
                int index = messageState.index;
                int current;
                // decrement only while the 4-bit field starting at bit 27 still holds this index
                do {
                    // The loop repeats only when another thread changed the counter between get()
                    // and compareAndSet(), so each call applies the decrement at most once.
                    current = atomicInteger.get();
                } while (!atomicInteger.compareAndSet(current, (current >>> 27 & 0xf) == index ? current - 1 : current));
                return Unit.INSTANCE;
            }
            case 1: {
                AnimatedTransitionHolder animatedTransitionHolder = (AnimatedTransitionHolder) this.first;
                CoroutineScope coroutineScope = (CoroutineScope) this.second;
                MutableValue mutableValue = (MutableValue) this.third;
                // When the holder is inactive nothing happens: no job is launched and the flag
                // keeps its value.
                if (animatedTransitionHolder.isActive()) {
                    // The launched job wraps the holder with selector 2. The flag is set to false
                    // right after the launch, without waiting for the job.
                    CoroutineLauncher.launch(coroutineScope, null, null, new SuspendDispatcher(animatedTransitionHolder, null, (byte) 2), 3);
                    mutableValue.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                BringIntoView bringIntoView = (BringIntoView) this.first;
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) this.second;
                BoundsSource boundsSource = (BoundsSource) this.third;
                // A null rectangle ends the case with null before the viewport size is checked.
                Bounds findRect = BringIntoView.findRect(bringIntoView, layoutCoordinates, boundsSource);
                if (findRect == null) {
                    return null;
                }
                LayoutNode layoutNode = bringIntoView.node;
                // A viewport size equal to -1 is taken to mean not yet placed. If report returns,
                // the offset is still computed from the current size.
                if (PackedSize.isEqual(layoutNode.viewportSize, -1L)) {
                    ErrorLog.report("Expected BringIntoViewRequester to not be used before parents are placed.");
                }
                // flipping both packed sign bits negates the offset
                return findRect.translate(layoutNode.computeOffset(findRect, layoutNode.currentViewportSize(), 0L) ^ 0x8000000080000000L);
            }
            case 3: {
                LayoutNode layoutNode = (LayoutNode) this.first;
                ScrollAnimationState animationState = (ScrollAnimationState) this.second;
                ScrollSpec scrollSpec = (ScrollSpec) this.third;
                DataBuilder dataBuilder = layoutNode.requests;
                // resume queued requests, newest first, while their bounds are gone or already in view
                while (true) {
                    ObjectArrayList objectArrayList = (ObjectArrayList) dataBuilder.items;
                    int size = objectArrayList.size;
                    if (size == 0) {
                        break;
                    }
                    if (size == 0) {
                        VectorErrors.fail("MutableVector is empty.");
                        return null;
                    }
                    int lastIndex = size - 1;
                    // Only the last queued pair is examined on each pass, and its bounds are
                    // produced fresh by calling its supplier.
                    Bounds bounds = (Bounds) ((Pair) objectArrayList.content[lastIndex]).currentBounds.invoke();
                    // The loop stops at the first request whose bounds exist but are not in view,
                    // leaving that request and every older one queued. Null bounds count as done.
                    if (bounds != null && !LayoutNode.isInView(layoutNode, bounds, 0L, 0L, 3)) {
                        break;
                    }
                    ObjectArrayList objectArrayList2 = (ObjectArrayList) dataBuilder.items;
                    // Removal from the end matches the index read above. The continuation is
                    // resumed with Unit, so the waiting caller continues normally.
                    CancellableContinuation cancellableContinuation = ((Pair) objectArrayList2.removeAt(objectArrayList2.size - 1)).continuation;
                    Unit unit = Unit.INSTANCE;
                    ResultFactory resultFactory = ResultBox.companion;
                    cancellableContinuation.resumeWith(unit);
                }
                // Focus tracking is switched off once the focused bounds come into view. While
                // they are null or still out of view, tracking stays on.
                if (layoutNode.trackingFocused) {
                    Bounds focused = (Bounds) layoutNode.focusedBounds.invoke();
                    if (focused != null && LayoutNode.isInView(layoutNode, focused, 0L, 0L, 3)) {
                        layoutNode.trackingFocused = false;
                    }
                }
                // The scroll target is recomputed on every call, after the queue has been trimmed.
                animationState.target = layoutNode.computeScrollDelta(scrollSpec, 0L);
                return Unit.INSTANCE;
            }
            case 4: {
                // Passes the exception, executor and callback straight to the credential
                // provider's handler and returns whatever that returns.
                return CredentialProviderPlayServicesImpl.$r8$lambda$I96JcpYfaG8OJdM_2J7UmFIJHiE((Exception) this.first, (Executor) this.second, (ExecutorCallback) this.third);
            }
            case 5: {
                FileMessageContainer fileMessageContainer = (FileMessageContainer) this.first;
                EventCallback eventCallback = (EventCallback) this.second;
                MessageEvent messageEvent = (MessageEvent) this.third;
                TransferState transferState = fileMessageContainer.state;
                // The payload is forwarded only for a sent file or a failed download. Any other
                // transfer state drops the event with no callback.
                if (transferState instanceof SentState || transferState instanceof DownloadFailed) {
                    eventCallback.invoke(messageEvent.payload);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                // Unregistration happens only while the registered flag is set. When it is false,
                // this case just returns Unit.
                if (((ErrorCallback) this.first).registered) {
                    LoggerFactory.get().debug(ConstraintsTrackerHelper.TAG, "NetworkRequestConstraintController unregister callback");
                    ((ConnectivityManager) this.second).unregisterNetworkCallback((NetworkCallbackListener) this.third);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ValueState valueState = (MutableValue) this.first;
                ValueState valueState2 = (MutableValue) this.second;
                Function0 function0 = (Function0) this.third;
                // Both state values are read at the moment invoke() runs. The supplier's result
                // must be a Number, whose int value becomes the third constructor argument.
                return new AnimatedPair((SuspendInvoker4) valueState.getValue(), (Function1) valueState2.getValue(), ((Number) function0.invoke()).intValue());
            }
            case 8: {
                IndexState indexState = (IndexState) this.first;
                LazyState lazyState = (LazyState) this.second;
                MeasureScope measureScope = (MeasureScope) this.third;
                // The current item range and the nearest range from the scroll position are each
                // read once and bundled into the holder passed to RangeResult.
                ItemRange itemRange = (ItemRange) indexState.getValue();
                IntRange intRange = (IntRange) ((RangeSource) lazyState.scrollPosition.nearestRange).getValue();
                RangeHolder rangeHolder = new RangeHolder(intRange, itemRange);
                return new RangeResult(lazyState, itemRange, measureScope, rangeHolder);
            }
            case 9: {
                ((Function1) this.first).invoke(((Function1) this.second).invoke(((ValueHolder) this.third).value));
                return Boolean.TRUE;
            }
            case 10: {
                ExpandState expandState = (ExpandState) this.first;
                CoroutineScope coroutineScope = (CoroutineScope) this.second;
                ExpandState targetState = (ExpandState) this.third;
                // The expand job is launched only if the confirmChange check accepts the Expanded
                // value. Either way the case returns TRUE.
                if (((Boolean) ((Function1) expandState.anchors.confirmChange).invoke(ExpandValue.Expanded)).booleanValue()) {
                    CoroutineLauncher.launch(coroutineScope, null, null, new ExpandJob(targetState, null, (byte) 6), 3);
                }
                return Boolean.TRUE;
            }
            case 11: {
                Anchor anchor = (Anchor) this.first;
                LazyLayoutState lazyLayoutState = (LazyLayoutState) this.second;
                ItemProvider itemProvider = (ItemProvider) this.third;
                // With an anchor, the layout scrolls by the anchor's offset minus the current
                // scroll offset. For example, an offset of 240 and a scroll offset of 100 give
                // scrollBy(140). A null anchor skips scrolling.
                if (anchor != null) {
                    lazyLayoutState.scrollBy(lazyLayoutState.offsetOf(anchor) - lazyLayoutState.scrollOffset);
                }
                // Visible items are read after any scroll above, using the updated scroll offset.
                List visible = BiometricPromptHelper.visibleItems(lazyLayoutState, null, lazyLayoutState.scrollOffset, null);
                LineItem lineItem = (LineItem) CollectionsKt.O(visible);
                // The group of the picked visible item, or null when none is picked, is what the
                // provider is asked to continue after.
                Integer group = lineItem != null ? lineItem.group : null;
                List items = itemProvider.itemsAfter(group);
                // Only when a group exists and the provider returned items is the first item
                // rebuilt as a new LineItem at the same position tagged with that group. Otherwise
                // the items are used as returned.
                if (group != null && !items.isEmpty()) {
                    LineItem head = (LineItem) CollectionsKt.H(items);
                    List rest = CollectionsKt.D((Iterable) items, 1);
                    items = CollectionsKt.T((Iterable) kotlin.collections.a.c(new LineItem(head.position, null, group)), (Collection) rest);
                }
                // The result pairs the combined list with the provider's hasMore flag, which is
                // read after the items were fetched.
                return new LineResult(CollectionsKt.T((Iterable) items, (Collection) visible), itemProvider.hasMore());
            }
            case 12: {
                TMXProfilingHandle.Result result = (TMXProfilingHandle.Result) this.first;
                CallbackDispatcher2 callbackDispatcher2 = (CallbackDispatcher2) this.second;
                TmxCallback tmxCallback = (TmxCallback) this.third;
                // Any status other than OK goes to the failure callback with a fixed message. The
                // result map is built and passed along in both branches.
                boolean ok = result.getStatus() == TMXStatusCode.TMX_OK;
                if (ok) {
                    callbackDispatcher2.invoke(TmxMappers.resultToMap(result));
                } else {
                    ErrorMessage errorMessage = ErrorMessage.ORG_ID_REQUIRED;
                    tmxCallback.invoke("Processing notification failed", TmxMappers.resultToMap(result));
                }
                return Unit.INSTANCE;
            }
            case 13: {
                TmxImplementation tmxImplementation = (TmxImplementation) this.first;
                CancelCallback cancelCallback = (CancelCallback) this.second;
                CallbackDispatcher2 callbackDispatcher2 = (CallbackDispatcher2) this.third;
                // With a handle, cancellation is logged at level 4, performed, and confirmed
                // through the cancel callback. With no handle, only the other callback receives a
                // message and nothing is cancelled.
                TMXProfilingHandle profilingHandle = tmxImplementation.profilingHandle;
                if (profilingHandle != null) {
                    ((ServiceHolder) tmxImplementation.logger).logMessage(4, "Cancelling profile handle");
                    profilingHandle.cancel();
                    cancelCallback.invoke();
                } else {
                    ErrorMessage errorMessage = ErrorMessage.ORG_ID_REQUIRED;
                    callbackDispatcher2.invoke("Profile handle is null - nothing to cancel");
                }
                return Unit.INSTANCE;
            }
            case 14: {
                ProgressUpdater progressUpdater = (ProgressUpdater) this.first;
                UUID uuid = (UUID) this.second;
                DataBundle2 dataBundle2 = (DataBundle2) this.third;
                String workId = uuid.toString();
                LoggerFactory logger = LoggerFactory.get();
                String tag = ProgressUpdater.TAG;
                logger.debug(tag, "Updating progress for " + uuid + " (" + dataBundle2 + ")");
                WorkDatabase workDatabase = progressUpdater.workDatabase;
                // From here every exit calls n(). The success path calls r() and then n(). A
                // thrown error is logged and rethrown, and n() runs in the finally block.
                workDatabase.b();
                try {
                    WorkSpec workSpec = workDatabase.y().getWorkSpec(workId);
                    // A missing WorkSpec throws inside the try, so it passes through the catch: it
                    // is logged, rethrown, and n() still runs.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is written only for a RUNNING spec, through runTransaction on the
                    // progress DAO's database. Any other state only logs a warning.
                    if (workSpec.state == WorkInfoState.RUNNING) {
                        ProgressRunnable progressRunnable = new ProgressRunnable(workId, dataBundle2);
                        WorkProgressDao progressDao = workDatabase.x();
                        PluginCallResolver.runTransaction(progressDao.database, false, true, new DispatchLambda(progressDao, progressRunnable, (byte) 22));
                    } else {
                        LoggerFactory.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workId + ") is not in a RUNNING state.");
                    }
                    workDatabase.r();
                } catch (Throwable th) {
                    try {
                        LoggerFactory.get().error(tag, "Error updating Worker progress", th);
                        throw th;
                    } finally {
                        workDatabase.n();
                    }
                }
                workDatabase.n();
                // Returns null on success; callers learn of failure only through a thrown
                // exception.
                return null;
            }
            case 15: {
                WorkManager workManager = (WorkManager) this.first;
                String name = (String) this.second;
                EnqueueRequest enqueueRequest = (EnqueueRequest) this.third;
                Object result = null;
                // Applies the UPDATE policy for a unique work name, which allows at most one
                // existing id under that name.
                WorkSpecDao workSpecDao = workManager.workDatabase.y();
                List list = workSpecDao.getWorkIdsForName(name);
                if (list.size() > 1) {
                    SuperCallHelper.fail("Can't apply UPDATE policy to the chains of work.");
                } else {
                    // When no work exists under the name, the request is enqueued as new work with
                    // the KEEP policy.
                    WorkIdPair workIdPair = (WorkIdPair) CollectionsKt.firstOrNull(list);
                    if (workIdPair == null) {
                        WorkEnqueuer.enqueue(new EnqueueWork(workManager, name, ExistingWorkPolicy.KEEP, kotlin.collections.a.c(enqueueRequest), 0));
                        result = Unit.INSTANCE;
                    } else {
                        String existingId = workIdPair.id;
                        WorkSpec existingSpec = workSpecDao.getWorkSpec(existingId);
                        if (existingSpec == null) {
                            // If the id found under the name has no matching spec, this is only
                            // logged and the result stays null.
                            CoroutineErrors.logError(BitMixer.format("WorkSpec with ", existingId, ", that matches a name \"", name, "\", wasn't found"));
                        } else if (existingSpec.isPeriodic()) {
                            // A cancelled periodic worker is deleted and replaced by a fresh
                            // enqueue rather than updated in place.
                            if (workIdPair.state == WorkInfoState.CANCELLED) {
                                workSpecDao.delete(existingId);
                                WorkEnqueuer.enqueue(new EnqueueWork(workManager, name, ExistingWorkPolicy.KEEP, kotlin.collections.a.c(enqueueRequest), 0));
                                result = Unit.INSTANCE;
                            } else {
                                // The new spec is the request's spec copied under the existing
                                // worker's id, so the update targets that same worker.
                                WorkSpec copy$default = WorkSpec.copy$default(enqueueRequest.workSpec, workIdPair.id, null, null, 0, 0L, 0, 0, 0L, 0, 33554430);
                                ProcessorHolder processorHolder = workManager.processor;
                                WorkDatabase workDatabase = workManager.workDatabase;
                                SchedulerHolder schedulerHolder = workManager.schedulerHolder;
                                List schedulers = workManager.schedulers;
                                LinkedHashSet tags = enqueueRequest.tags;
                                String workId = copy$default.id;
                                // The spec is read again by id. If it is gone by now, only a
                                // warning is logged and the result stays null.
                                WorkSpec currentSpec = workDatabase.y().getWorkSpec(workId);
                                if (currentSpec == null) {
                                    CoroutineErrors.logWarning(Concat.of("Worker with ", workId, " doesn't exist"));
                                } else {
                                    // A finished worker is left untouched, yet the result is still
                                    // set to Unit below.
                                    if (currentSpec.state.isFinished()) {
                                        UpdateOutcome[] outcomes = UpdateOutcome.$VALUES;
                                    } else {
                                        // XOR is true when exactly one of the two specs is
                                        // periodic. Example: a periodic current spec and a
                                        // one-time new spec give true, and the message names
                                        // Periodic first and OneTime second.
                                        if (currentSpec.isPeriodic() ^ copy$default.isPeriodic()) {
                                            String message = MessageBuilder.finish(new StringBuilder("Can't update ")
                                                    .append(currentSpec.isPeriodic() ? "Periodic" : "OneTime")
                                                    .append(" Worker to "), copy$default.isPeriodic() ? "Periodic" : "OneTime",
                                                    " Worker. Update operation must preserve worker's type.");
                                            throw new UnsupportedOperationException(message);
                                        }
                                        boolean running;
                                        // Whether the worker is running is checked under the
                                        // processor's lock, and the lock is released before the
                                        // update runs.
                                        synchronized (processorHolder.lock) {
                                            running = processorHolder.getWorker(workId) != null;
                                        }
                                        // A worker that is not running is cancelled in every
                                        // scheduler first and rescheduled after the update. A
                                        // running one keeps its schedule, and the runnable is told
                                        // it is running.
                                        if (!running) {
                                            for (Canceller canceller : (List<Canceller>) schedulers) {
                                                canceller.cancelWork(workId);
                                            }
                                        }
                                        UpdateRunnable updateRunnable = new UpdateRunnable(workDatabase, currentSpec, copy$default, schedulers, workId, tags, running);
                                        workDatabase.q(new LambdaWrapper(updateRunnable, (byte) 16));
                                        if (!running) {
                                            Rescheduler.schedule(schedulerHolder, workDatabase, schedulers);
                                        }
                                        UpdateOutcome[] outcomes = UpdateOutcome.$VALUES;
                                    }
                                    result = Unit.INSTANCE;
                                }
                            }
                        } else {
                            // An existing spec that is not periodic is rejected with this fixed
                            // message.
                            SuperCallHelper.fail("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.");
                        }
                    }
                }
                return result;
            }
            case 16: {
                // Cases 16 to 20 and the default each pass their three arguments to a static
                // handler and return its result unchanged.
                return com.ixrevan.sns.core.presentation.form.viewadapter.f.a((com.ixrevan.sns.core.presentation.form.viewadapter.f) this.first,
                        (com.ixrevan.sns.internal.core.presentation.form.model.o) this.second,
                        (SNSApplicantDataMultipleCountrySelectionFieldView) this.third);
            }
            case 17: {
                return com.ixrevan.sns.core.presentation.form.viewadapter.l.a((com.ixrevan.sns.core.presentation.form.viewadapter.l) this.first,
                        (C) this.second, (SNSApplicantDataFileFieldView) this.third);
            }
            case 18: {
                return com.ixrevan.sns.core.presentation.form.viewadapter.t.a((com.ixrevan.sns.core.presentation.form.viewadapter.t) this.first,
                        (K) this.second, (SNSApplicantDataFileFieldView) this.third);
            }
            case 19: {
                return com.ixrevan.sns.core.presentation.form.viewadapter.u.a((com.ixrevan.sns.core.presentation.form.viewadapter.u) this.first,
                        (M) this.second, (SNSApplicantDataMutilselectFieldView) this.third);
            }
            case 20: {
                return com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.h.a((com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.h) this.first,
                        (com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.o) this.second,
                        (com.ixrevan.sns.databinding.d) this.third);
            }
            default: {
                return com.ixrevan.sns.internal.features.presentation.poa.g.a((com.ixrevan.sns.internal.features.presentation.poa.g) this.first,
                        (com.ixrevan.sns.internal.features.presentation.poa.k) this.second, (com.ixrevan.sns.databinding.l) this.third);
            }
        }
    }
}
