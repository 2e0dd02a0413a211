/*
 * One Runnable type that carries many unrelated small tasks. Each instance holds a target object
 * and a kind code, and run() casts the target to the type that kind expects and performs that
 * single action. Callers must pair each kind with a target of the matching type, or the cast
 * throws ClassCastException when the task runs. Any kind outside 0 to 28 falls to the default
 * branch, which treats the target as a DefaultSurfaceProcessor.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.ActionMode;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.CameraStateRegistry;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.fragment.app.FragmentManager;

import com.velrilio.customcamera.CustomCameraActivity;
import com.google.android.material.carousel.CarouselLayoutManager;

import ee.forgr.capacitor_updater.DownloadService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;

import zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListView;
import zendesk.ui.android.conversation.articleviewer.articlecontent.ArticleContentView;

public final class SwitchRunnable implements Runnable {
    public final byte kind;
    public final Object target;

    public SwitchRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes the kind at 7 for QuickReplyDefaults targets; the boolean parameter is ignored.
     */
    public SwitchRunnable(QuickReplyDefaults target, boolean unused) {
        this.kind = 7;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 28: {
                androidx.fragment.app.g transitionEffect = (androidx.fragment.app.g) target;
                // Level 2 is Log.VERBOSE, so the message is written only when verbose fragment
                // logging is on.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v((String)"FragmentManager", (String)"Transition for all operations has completed");
                }

                // Completes the effect on the operation of every TransitionInfo held by the
                // effect.
                Iterator iterator = transitionEffect.c.iterator();
                while (iterator.hasNext()) {
                    ((TransitionInfo) iterator.next()).operation.completeEffect(transitionEffect);
                }

                break;
            }
            case 27: {
                ArrayList controlIds = (ArrayList) target;
                ControlNotifier.dispatch(4, controlIds);
                break;
            }
            case 26: {
                FloatRef floatRef = (FloatRef) target;
                // The field named value holds the callback; a null value means nothing runs.
                Function0 callback = (Function0) floatRef.value;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
            case 25: {
                CustomCameraActivity customCameraActivity = (CustomCameraActivity) target;
                customCameraActivity.setResult(0);
                customCameraActivity.finish();
                break;
            }
            case 24: {
                SelectorLauncher selectorLauncher = (SelectorLauncher) target;
                // The selector callback receives a failure response instead of a result.
                selectorLauncher.getCallback().onResult(new SelectionResponse("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", (byte) 1));
                break;
            }
            case 23: {
                ExecutorOwner executorOwner = (ExecutorOwner) target;
                executorOwner.getCallback().onResult(new SelectionResponse("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", (byte) 1));
                break;
            }
            case 22: {
                ConversationsListView.a((ConversationsListView) target);
                break;
            }
            case 21: {
                UpdateScheduler.runScheduled((UpdateScheduler) target);
                break;
            }
            case 20: {
                VisibilityManager visibilityManager = (VisibilityManager) target;
                // The action runs at most once: it is cleared after it runs. If run() throws, the
                // clearing step is skipped and the action stays set.
                Runnable runnable = visibilityManager.pendingAction;
                if (runnable != null) {
                    runnable.run();
                    visibilityManager.pendingAction = null;
                }
                break;
            }
            case 19: {
                RefreshController controller = (RefreshController) target;
                controller.refresh(true);
                break;
            }
            case 18: {
                ((CarouselLayoutManager) target).p0();
                break;
            }
            case 17: {
                // Each element must implement both StateObserver and NotifyingObserver, and each
                // one is passed itself when notified.
                for (Object listener : (LinkedHashSet) target) {
                    StateObserver observer = (StateObserver) listener;
                    NotifyingObserver listener2 = (NotifyingObserver) observer;
                    listener2.notifyObserver(observer);
                }
                break;
            }
            case 16: {
                EventDispatcher eventDispatcher = (EventDispatcher) target;
                Object obj = eventDispatcher.lock;

                Object obj2 = obj;
                // Holding the dispatcher's lock keeps the pending list from changing while it is
                // dispatched and cleared.
                synchronized (obj2) {
                    if (!eventDispatcher.pendingEvents.isEmpty()) {
                        try {
                            eventDispatcher.dispatch(eventDispatcher.pendingEvents);
                        } finally {
                            // Clearing in finally empties the list even if dispatch throws, so a
                            // failing batch is not sent again.
                            eventDispatcher.pendingEvents.clear();
                        }
                    }
                }
                break;
            }
            case 15: {
                StatsCollector statsCollector = (StatsCollector) target;
                // The flush runs only while the collector is not stopped and has pending events. A
                // Retry-After period defers it with a log message, and a missing or empty URL
                // drops the queued events instead of sending them.
                if (!statsCollector.stopped.get()) {
                    if (!statsCollector.pendingEvents.isEmpty()) {
                        if (!StatsCollector.isRetryAfterActive()) {
                            String statsUrl = statsCollector.statsUrl;
                            if (statsUrl != null && !statsUrl.isEmpty()) {
                                // The compare-and-set lets only one flush proceed at a time; a
                                // second caller returns at once.
                                if (statsCollector.flushing.compareAndSet(false, true)) {
                                    ArrayList<ZipEntry> events;
                                    CopyOnWriteArrayList copyOnWriteArrayList;
                                    copyOnWriteArrayList = statsCollector.pendingEvents;
                                    synchronized (copyOnWriteArrayList) {
                                        // The list is checked again under its lock because another
                                        // thread may have drained it since the check above; the
                                        // flushing flag is released before returning.
                                        if (statsCollector.pendingEvents.isEmpty()) {
                                            statsCollector.flushing.set(false);
                                            return;
                                        }
                                        // The snapshot is taken, the pending list cleared and the
                                        // in-flight list replaced, all under one lock, so events
                                        // move from pending to in flight as a single step.
                                        events = new ArrayList<ZipEntry>(statsCollector.pendingEvents);
                                        statsCollector.pendingEvents.clear();
                                        statsCollector.inFlightEvents.clear();
                                        statsCollector.inFlightEvents.addAll(events);
                                    }
                                    // The queue is persisted before the request is sent, so the
                                    // stored state matches the event split just made.
                                    statsCollector.persistQueue();
                                    JSONArray json = new JSONArray();
                                    for (ZipEntry entry : events) {
                                        json.put(entry.json);
                                    }
                                    HttpRequestBuilder builder = new HttpRequestBuilder();
                                    builder.url(statsUrl);
                                    String body = json.toString();
                                    HttpBody requestBody = HttpBody.create(body, EnumEntriesFactory.mediaType("application/json"));
                                    builder.method("POST", requestBody);
                                    HttpRequest request = builder.build();
                                    int size = events.size();
                                    HttpClient client = DownloadService.g;
                                    // The request runs asynchronously; the callback receives the
                                    // sent events and their count, for example 3 for a batch of
                                    // three.
                                    new HttpCall(client, request, false).enqueue(new StatsFlushCallback(statsCollector, events, size));
                                } else {
                                    return;
                                }
                            } else {
                                // With no URL, pending and in-flight events are both discarded and
                                // the now-empty queue is persisted.
                                Object obj3 = statsCollector.pendingEvents;
                                synchronized (obj3) {
                                    statsCollector.pendingEvents.clear();
                                    statsCollector.inFlightEvents.clear();
                                }
                                statsCollector.persistQueue();
                            }
                        } else {
                            statsCollector.logger.log("Deferring stats flush until Retry-After expires.");
                        }
                    }
                    return;
                }
                break;
            }
            case 14: {
                CameraStateRegistry.OnConfigureAvailableListener listener = (CameraStateRegistry.OnConfigureAvailableListener) target;
                listener.onConfigureAvailable();
                break;
            }
            case 13: {
                CameraStateRegistry.OnOpenAvailableListener listener = (CameraStateRegistry.OnOpenAvailableListener) target;
                listener.onOpenAvailable();
                break;
            }
            case 12: {
                final ImageCapture.ScreenFlash screenFlash = (ImageCapture.ScreenFlash) target;
                screenFlash.clear();
                break;
            }
            case 11: {
                CameraSessionHolder holder = (CameraSessionHolder) target;
                holder.activeSession.close();
                break;
            }
            case 10: {
                ReopenTask reopenTask;
                reopenTask = (ReopenTask) target;

                // A cancelled reopen task does nothing; otherwise the device is reopened normally
                // or forced open, depending on shouldActiveResume.
                if (!reopenTask.cancelled) {
                    // Passes whether the camera state is one of two specific values to checkState
                    // before reopening.
                    boolean enable = ((DeviceStateCallback)reopenTask.callback).camera.state == 8 || ((DeviceStateCallback)reopenTask.callback).camera.state == 7;
                    PluginCallResolver.checkState(null, enable);

                    if (!((DeviceStateCallback)reopenTask.callback).shouldActiveResume()) {
                        ((DeviceStateCallback)reopenTask.callback).camera.openDevice(true);
                    } else {
                        ((DeviceStateCallback) reopenTask.callback).camera.forceOpenDevice(true);
                    }
                }
                break;
            }
            case 9: {
                CameraDevice cameraDevice = (CameraDevice) target;
                cameraDevice.close();
                break;
            }
            case 8: {
                CameraSession session = (CameraSession) target;
                // The completer is completed with null and then cleared, so it completes at most
                // once.
                ResultCompleter completer = session.pendingCompleter;
                if (completer != null) {
                    completer.complete(null);
                    session.pendingCompleter = null;
                }
                break;
            }
            case 7: {
                // only checks that the target is present
                ((QuickReplyDefaults) target).getClass();
                break;
            }
            case 6: {
                AudioStream audioStream = (AudioStream) target;
                // Stops recording only in the first state; in the second, stop is logged as a
                // no-op, and any other state is ignored.
                int state = BitMixer.ordinal(audioStream.state);
                if (state != 1) {
                    if (state == 2) {
                        Logger.w((String)"AudioSource", (String)"AudioSource is released. Calling stop() is a no-op.");
                    }
                } else {
                    audioStream.setState(1);
                    audioStream.stopRecording();
                }
                break;
            }
            case 5: {
                ArticleContentView articleContentView = (ArticleContentView) target;
                articleContentView.e.smoothScrollTo(0, 0);
                break;
            }
            case 4: {
                Object context = target;
                // Before API 33 only the checked flag at the end is set.
                if (Build.VERSION.SDK_INT >= 33) {
                    final ComponentName componentName = new ComponentName((Context)context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    final PackageManager pm = ((Context) context).getPackageManager();
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED. Until the holder component is enabled,
                    // stored locales are copied to the system locale service, but only if the app
                    // has no locales set.
                    if (pm.getComponentEnabledSetting(componentName) != 1) {
                        if (LocaleDelegate.getApplicationLocales().isEmpty()) {
                            final String storedApplicationLocales = LocaleStorage.readLocales((Context)context);
                            final Object systemService = ((Context) context).getSystemService("locale");
                            if (systemService != null) {
                                LocaleManagerHelper.setApplicationLocales(systemService, LocaleListHelper.forLanguageTags(storedApplicationLocales));
                            }
                        }
                        // Enabling the component with flag 1 (DONT_KILL_APP) makes later runs skip
                        // the copy.
                        pm.setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                LocaleDelegate.frameworkSyncChecked = true;
                break;
            }
            case 3: {
                ActionModeOwner owner = (ActionModeOwner) target;
                ActionMode mode = owner.actionMode;
                if (mode != null) {
                    mode.finish();
                }
                break;
            }
            case 2: {
                ContentCaptureManager callback = (ContentCaptureManager) target;
                // The whole semantics check is skipped when content capture is off.
                if (callback.isEnabled()) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        AndroidComposeView androidComposeView = callback.view;
                        // Layout is brought up to date before current semantics nodes are read.
                        androidComposeView.measureAndLayout(true);

                        // sends a disappear event for every previously seen node id that is no longer present
                        final PackedIntSet nodeIds = callback.previousNodeIds;
                        // The set stores ids in elements and one control byte per slot in
                        // metadata, eight per long. Group g, slot i maps to element (g << 3) + i,
                        // so group 1, slot 2 reads element 10.
                        final int[] ids = nodeIds.elements;
                        final long[] metadata = nodeIds.metadata;
                        final int lastGroup = metadata.length - 2;

                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // Skips a group whose eight control bytes all have their high bit
                                // set, since such a group has no full slot.
                                if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                                    // For every group but the last this yields 8. For the last
                                    // group, ~0 >>> 31 is 1, so 7 slots are scanned. With metadata
                                    // of length 3, lastGroup is 1: group 0 scans 8 slots and group
                                    // 1 scans 7.
                                    final int slots = 8 - (~(group - lastGroup) >>> 31);
                                    for (int i = 0; i < slots; ++i) {
                                        // A control byte below 128 marks a full slot holding a
                                        // live id.
                                        if ((word & 255L) < 128L) {
                                            final int id = ids[(group << 3) + i];
                                            if (!callback.getCurrentSemanticsNodes().contains(id)) {
                                                callback.bufferedEvents.add(new ContentCaptureEvent(id, callback.eventTime, ContentCaptureEventType.VIEW_DISAPPEAR, null));
                                                callback.eventChannel.trySend(Unit.INSTANCE);
                                            }
                                        }
                                        // Shifting by 8 moves the next slot's control byte into
                                        // the low byte.
                                        word >>= 8;
                                    }
                                    // A partial count means the last group was just scanned, so
                                    // the loop ends.
                                    if (slots != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                ++group;
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            // Appear events come after disappear events and compare the current
                            // semantics root with the previous copy.
                            callback.sendAppearEvents(androidComposeView.getSemanticsOwner().a(), callback.previousSemanticsRoot);
                        } finally {
                            Trace.endSection();
                        }
                        callback.checkForPropertyChanges(callback.getCurrentSemanticsNodes());
                        // Semantics are copied only after appear events and property changes have
                        // been checked against the old copy, so the next run compares against this
                        // state.
                        callback.updateSemanticsCopy();
                        callback.checkingForSemanticsChanges = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                break;
            }
            case 1: {
                AccessibilityDelegate coordinator = (AccessibilityDelegate) target;

                // Layout runs before the semantics check so the check reads up-to-date nodes.
                Trace.beginSection("measureAndLayout");
                try {
                    AndroidComposeView androidComposeView = coordinator.view;
                    androidComposeView.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }

                Trace.beginSection("checkForSemanticsChanges");
                try {
                    coordinator.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }

                // The flag is cleared only after both steps complete without throwing.
                coordinator.checkingForSemanticsChanges = false;
                break;
            }
            case 0: {
                ((DeferredTask) target).perform();
                break;
            }
            default: {
                // Every unlisted kind, not only one specific value, comes here.
                DefaultSurfaceProcessor.c((DefaultSurfaceProcessor) target);
            }
        }
    }
}
