/*
 * Packs many unrelated two-argument callbacks into one Function2, choosing among them by an opcode
 * byte fixed at construction. The callbacks fall into three kinds: Compose content bodies that
 * take a Composer and a boxed flags int, snapshot and recomposition observers that scan sets under
 * a lock and signal waiters only after the lock is released, and Android view or WebView handlers.
 * Both constructors only store the opcode and the target, and invoke casts the target and both
 * arguments to the types the chosen case expects.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.textclassifier.TextClassification;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import zendesk.ui.android.conversation.avatar.AvatarImageView;
import zendesk.ui.android.conversation.composer.MessageComposerView;
import zendesk.ui.android.conversation.quickreply.QuickReplyView;
import zendesk.ui.android.conversation.textcell.TextCellView;
import zendesk.ui.android.conversation.waittimebanner.WaitTimeBannerView;

public final class DispatchFunction implements Function2 {
    /**
     * Selects the branch in invoke: values 0 to 28 have their own cases, and any other value falls
     * through to the default horizontal-offset case.
     */
    public final byte opcode;
    /**
     * Receiver for the selected case; its required runtime type depends on opcode, and a mismatch
     * surfaces as a ClassCastException only when invoke runs.
     */
    public final Object target;

    /**
     * The int parameter is never read; only opcode and target are kept.
     */
    public DispatchFunction(byte opcode, int ignored, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    /**
     * Same effect as the other constructor, with the target passed first.
     */
    public DispatchFunction(Object factory, byte variant) {
        this.opcode = variant;
        this.target = factory;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.opcode) {
            case 0: {
                RectRule rule = (RectRule)this.target;
                RectF a = (RectF)p1;
                RectF b = (RectF)p2;
                RectBounds ta = AppUtils.toComposeRect(a);
                RectBounds tb = AppUtils.toComposeRect(b);
                // Kind 22 tests whether the two rectangles overlap; any other kind tests whether
                // the center of the first rectangle lies inside the second.
                switch (rule.kind) {
                    case 22:
                        return ta.intersects(tb);
                    default:
                        return tb.contains(ta.center());
                }
            }
            // Pure forwarding: the target, composer and boxed flags go to a static helper whose
            // result is returned unchanged; cases 3, 10, 11 and 23 follow the same pattern.
            case 1:
                return AvatarImageView.a((AvatarImageView)this.target, (Composer)p1, (Integer)p2);
            case 2: {
                ContentState state = (ContentState)this.target;
                Composer composer = (Composer)p1;
                ((Integer)p2).intValue();
                // The incoming flags are unboxed, which throws on null, and then discarded;
                // Content always receives flags derived from 1. Cases 6, 8, 12, 19 and 26 do the
                // same.
                ContentStateUi.Content(state, composer, ComposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 3:
                return ComposeCellView.content((ComposeCellView)this.target, (Composer)p1, (Integer)p2);
            case 4: {
                // Routes one released object by its runtime type, and each matching instanceof
                // branch applies, so an object implementing several of these types is handled by
                // all of them.
                RememberManager this_ = (RememberManager)this.target;
                ((Integer)p1).intValue();
                Object object = (Object)p2;
                if (object instanceof LifecycleCallback) {
                    LifecycleCallback parameterContainerId = (LifecycleCallback)object;
                    ObjectSet objectSet = this_.releasing;
                    // The releasing set is created lazily on the first LifecycleCallback, so it
                    // stays null until one arrives.
                    if (objectSet == null) {
                        objectSet = ObjectSets.empty;
                        ObjectSet objectSet2 = new ObjectSet();
                        this_.releasing = objectSet2;
                        objectSet = objectSet2;
                    }
                    objectSet.insert((Object)parameterContainerId);
                    this_.deactivating.add(parameterContainerId);
                }
                if (object instanceof RememberedValue) {
                    this_.rememberValue((RememberedValue)object);
                }
                if (object instanceof ApplierWrapper) {
                    ((ApplierWrapper)object).release();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                ConversationExtensionBottomSheetFragment subject = (ConversationExtensionBottomSheetFragment)this.target;
                ValueCallback callback = (ValueCallback)p1;
                WebChromeClient.FileChooserParams fc_params = (WebChromeClient.FileChooserParams)p2;
                // getClass() on both arguments makes a null argument fail with a
                // NullPointerException before any state changes.
                callback.getClass();
                fc_params.getClass();
                // An earlier chooser callback is completed with null before it is replaced, so at
                // most one callback is ever pending.
                ValueCallback previousCallback = subject.filePathCallback;
                if (previousCallback != null) {
                    previousCallback.onReceiveValue(null);
                }
                subject.filePathCallback = callback;
                Intent fsIntent = fc_params.createIntent();
                // If no activity can handle the chooser intent, the callback is cleared and
                // answered with null and false is returned; otherwise the intent is launched and
                // true is returned.
                if (fsIntent.resolveActivity(subject.requireContext().getPackageManager()) == null) {
                    int exp = MessagingFlag.value;
                    subject.filePathCallback = null;
                    callback.onReceiveValue(null);
                    return false;
                }

                subject.activityResultLauncher.launch(fsIntent);
                return true;
            }
            case 6: {
                ScrollSpec spec = (ScrollSpec)this.target;
                Composer composer = (Composer)p1;
                ((Integer)p2).intValue();
                ScrollSpecUi.Content(spec, composer, ComposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer1 = (Composer)p1;
                ((Integer)p2).intValue();
                // Reads the text inside a replace group with a fixed key and closes the group
                // before returning the string instead of Unit; cases 24 and 25 use the same shape
                // with their own keys.
                composer1.startReplaceGroup(666084174);
                String a4 = ((TextItem)this.target).text;
                composer1.end(false);
                return a4;
            }
            case 8:
                ((ContentBlock)this.target).Content(ComposeFlags.updateChangedFlags(1), (Composer)p1);
                return Unit.INSTANCE;
            case 9:
                ((PlaybackControl)this.target).seek(((Timestamp)p2).value);
                return Unit.INSTANCE;
            case 10:
                return MessageComposerView.a((MessageComposerView)this.target, (Composer)p1, (Integer)p2);
            case 11:
                return ComposeItemView.content((ComposeItemView)this.target, (Composer)p1, (Integer)p2);
            case 12: {
                ComposeHostView composeHostView = (ComposeHostView)this.target;
                Composer composer2 = (Composer)p1;
                ((Integer)p2).intValue();
                composeHostView.Content(ComposeFlags.updateChangedFlags(1), composer2);
                return Unit.INSTANCE;
            }
            case 13: {
                SheetAnchorConfig container = (SheetAnchorConfig)this.target;
                PackedSize layoutCoordinates = (PackedSize)p1;
                PackedConstraints constraints = (PackedConstraints)p2;
                // Builds sheet anchors as vertical offsets from the top: Hidden sits at the full
                // available height, and the other positions are added only when their conditions
                // hold, in LinkedHashMap insertion order.
                float height = PackedConstraints.maxHeight(constraints.value);
                Map anchors = new LinkedHashMap();
                SheetPosition state2 = SheetPosition.Hidden;
                anchors.put(state2, Float.valueOf(height));
                // The low 32 bits of the packed size are taken as the measured height; the &
                // 0xffffffff on an int leaves the value unchanged.
                int measuredHeight = (int)layoutCoordinates.packed & 0xffffffff;
                // Example: with a height of 1000 and a measured 800, the anchors are Hidden 1000,
                // PartiallyExpanded 500 and Expanded 200; with a measured 300, PartiallyExpanded
                // is left out and Expanded is 700.
                if (measuredHeight > (height / 2f) && !container.skipPartiallyExpanded) {
                    anchors.put(SheetPosition.PartiallyExpanded, Float.valueOf(height / 2f));
                }

                int expandedHeight = (int)layoutCoordinates.packed & 0xffffffff;
                // A zero measured height adds no Expanded anchor, so only Hidden, and possibly
                // PartiallyExpanded, remain.
                if (expandedHeight != 0) {
                    anchors.put(SheetPosition.Expanded, Float.valueOf(Math.max(0f, height - expandedHeight)));
                }

                AnchorMap anchors2 = new AnchorMap(anchors);
                // Picks the target position from the current state's ordinal. Ordinal 0 keeps
                // Hidden, ordinal 1 prefers Expanded, ordinal 2 prefers PartiallyExpanded and then
                // Expanded, and each falls back to Hidden when its anchor is missing.
                int currentOrdinal = ((Enum)((StateValue)container.stateHolder.state).getValue()).ordinal();
                if (currentOrdinal != 0) {
                    if (currentOrdinal == 1) {
                        SheetPosition newState = SheetPosition.Expanded;
                        if (anchors.containsKey(newState)) {
                            state2 = newState;
                        }
                        return TuplesKt.to(anchors2, state2);
                    }

                    // An ordinal above 2 reports a failed match through WhenBranch.noMatch and
                    // returns null.
                    if (currentOrdinal != 2) {
                        WhenBranch.noMatch();
                        return null;
                    }

                    SheetPosition otherState2 = SheetPosition.PartiallyExpanded;
                    if (anchors.containsKey(otherState2)) {
                        state2 = otherState2;
                    } else {
                        SheetPosition otherState = SheetPosition.Expanded;
                        if (anchors.containsKey(otherState)) {
                            state2 = otherState;
                        }
                    }
                }

                return TuplesKt.to(anchors2, state2);
            }
            case 14: {
                MovableContentBlock content = (MovableContentBlock)this.target;
                Composer composer = (Composer)p1;
                int flags = ((Integer)p2).intValue();
                // Runs the body only when shouldExecute accepts bit 0 and the low two bits of
                // flags; otherwise the composer skips to the end of the group so earlier output is
                // kept.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    composer.invokeMovableContentLambda(content, composer.currentCompositionLocalMap(), null, false);
                } else {
                    composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            case 15: {
                ObserverRegistry this_ = (ObserverRegistry)this.target;
                Set referencesAroundMinTime = (Set)p1;
                // Both scans and the clear happen under the registry lock, so no signal can be
                // added to pendingSignals between being offered and being cleared.
                synchronized (this_.lock) {
                    BaseObjectSet lastReferencesAroundMinTime = this_.observedValues;
                    // Each observed value is handed to a visitor built with opcode 19 that carries
                    // the changed set and this registry.
                    UnaryDispatchFunction visitor = new UnaryDispatchFunction(referencesAroundMinTime, this_, (byte)19);
                    FunctionTypes.checkArity(1, visitor);
                    // Open-addressed set scan: a metadata byte below 0x80 marks an occupied slot.
                    Object[] elements = lastReferencesAroundMinTime.elements;
                    long[] metadata = lastReferencesAroundMinTime.metadata;
                    // Each metadata long holds eight control bytes; lastGroup is the index of the
                    // final word scanned, and a metadata array of length 1 or less gives a
                    // negative value, so nothing is scanned.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // The mask sets a byte's top bit only where that control byte has its
                            // high bit set and its low bit clear; when that holds for all eight
                            // bytes, the comparison constant equals 0x8080808080808080L as a
                            // signed long and the whole group is skipped.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Scans 8 slots for every group before the last and 7 for the last
                                // one, where the difference is 0 and ~0 >>> 31 is 1. Example: a
                                // metadata length of 3 gives groups 0 and 1 and element indices 0
                                // to 14.
                                int slots = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    if ((word & 0xffL) < 128L) {
                                        visitor.invoke(elements[(group << 3) + slot]);
                                    }
                                    // Shifts the next control byte into the low 8 bits; only the
                                    // low byte is ever tested, so sign extension from the signed
                                    // shift does not matter.
                                    word >>= 8;
                                }
                                // Only the last group scans fewer than 8 slots, so this ends the
                                // loop after it.
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // Every pending signal receives Unit by the same slot scan, and the set is
                    // then emptied so each one is offered only once per call.
                    ObjectSet pending = this_.pendingSignals;
                    Object[] pendingElements = pending.elements;
                    long[] pendingMetadata = pending.metadata;
                    int lastPendingGroup = pendingMetadata.length - 2;
                    if (lastPendingGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long word = pendingMetadata[group];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                int slots = 8 - (~(group - lastPendingGroup) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    if ((word & 0xffL) < 128L) {
                                        ((Signal)pendingElements[(group << 3) + slot]).offer(Unit.INSTANCE);
                                    }
                                    word >>= 8;
                                }
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == lastPendingGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    this_.pendingSignals.clear();
                }

                return Unit.INSTANCE;
            }
            case 16: {
                QuickReplyView target = (QuickReplyView)this.target;
                String quickReplyId = (String)p1;
                String quickReplyText = (String)p2;
                int quickReplyViewConstant = QuickReplyView.d;
                // getClass() acts as a null check on both strings before the listener runs.
                quickReplyId.getClass();
                quickReplyText.getClass();
                QuickReplyListeners quickReplyListeners1 = target.c;
                ViewGroup container2 = target.a;
                Function1 optionClickedListener = quickReplyListeners1.optionClickedListener;
                // The optional listener is notified first, with the chosen option's id and text.
                if (optionClickedListener != null) {
                    optionClickedListener.invoke(new QuickReplyOption(quickReplyId, quickReplyText));
                }

                // After a choice, the first child of every unselected QuickReplyOptionView is
                // disabled; other kinds of children, and option views without children, are
                // skipped.
                int childCount = container2.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = container2.getChildAt(index);
                    QuickReplyOptionView optionView;
                    if (child instanceof QuickReplyOptionView) {
                        optionView = (QuickReplyOptionView)child;
                    } else {
                        optionView = null;
                    }

                    if (optionView != null && !optionView.isSelected() && optionView.getChildCount() > 0) {
                        optionView.getChildAt(0).setEnabled(false);
                    }
                }

                return Unit.INSTANCE;
            }
            case 17: {
                RecompositionScheduler this_ = (RecompositionScheduler)this.target;
                Set ids = (Set)p1;
                Object cont = null;
                synchronized (this_.stateLock) {
                    // Invalidations are recorded only while the scheduler state is Idle or later
                    // in the enum's order; in earlier states the changes are dropped and nothing
                    // is resumed.
                    if (((SchedulerState)this_.state.getValue()).compareTo(SchedulerState.Idle) >= 0) {
                        ObjectSet invalidations = this_.snapshotInvalidations;
                        // When the changed set wraps an ObjectSet, its backing slots are scanned
                        // directly with the same metadata walk; any other Set is iterated
                        // normally.
                        if (ids instanceof ObjectSetWrapper) {
                            ObjectSet wrapped = ((ObjectSetWrapper)ids).set;
                            // Open-addressed set scan: a metadata byte below 0x80 marks an occupied slot.
                            Object[] elements = wrapped.elements;
                            long[] metadata = wrapped.metadata;
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    long word = metadata[group];
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        int slots = 8 - (~(group - lastGroup) >>> 31);
                                        for (int slot = 0; slot < slots; slot++) {
                                            if ((word & 0xffL) < 128L) {
                                                Object element = elements[(group << 3) + slot];
                                                // An element is kept unless it is a StateObject
                                                // whose isReadIn(1) is false; any non-StateObject is
                                                // always added.
                                                if (!(element instanceof StateObject) || ((StateObject)element).isReadIn(1)) {
                                                    invalidations.add(element);
                                                }
                                            }
                                            word >>= 8;
                                        }
                                        if (slots != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            for (Object element : ids) {
                                if (element instanceof StateObject && !((StateObject)element).isReadIn(1)) {
                                    continue;
                                }
                                invalidations.add(element);
                            }
                        }
                        // deriveStateLocked may return a continuation to wake, and it is resumed
                        // only after the synchronized block exits, so the resumed code runs
                        // without holding stateLock.
                        cont = this_.deriveStateLocked();
                    }
                }

                if (cont != null) {
                    ((PendingContinuation)cont).resumeWith(Unit.INSTANCE);
                }

                return Unit.INSTANCE;
            }
            case 18: {
                DialogViewHost this_ = (DialogViewHost)this.target;
                float x = ((Float)p1).floatValue();
                float y = ((Float)p2).floatValue();
                // Starts a coroutine that builds the dialog view at the given coordinates and
                // returns true whatever that work later does.
                CoroutineLauncher.launch(this_.coroutineScope(), null, null, new DialogViewMaker(this_, x, y, null), 3);
                return true;
            }
            case 19: {
                ViewBindingModel viewBinding = (ViewBindingModel)this.target;
                Composer composer7 = (Composer)p1;
                ((Integer)p2).intValue();
                LifecycleRepeater.content(viewBinding, composer7, ComposeFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 20: {
                TimestampHolder this_ = (TimestampHolder)this.target;
                PointerChange change = (PointerChange)p1;
                Timestamp timestamp = (Timestamp)p2;
                // The pointer change is consumed before the timestamp is stored as the latest
                // value.
                change.consume();
                this_.latest = timestamp.value;
                return Unit.INSTANCE;
            }
            case 21: {
                StateChangeWatcher this_ = (StateChangeWatcher)this.target;
                Set variables = (Set)p1;
                Signal signal = null;
                synchronized (this_.lock) {
                    ObjectSet values = this_.watchedSet;
                    // Without a watchedSet, the decision to signal comes from CollectionsKt.C
                    // applied to the changed variables and watchedValues.
                    if (values == null) {
                        if (CollectionsKt.C((Iterable)variables, this_.watchedValues)) {
                            signal = this_.changeSignal;
                        }
                    } else {
                        // Open-addressed set scan: a metadata byte below 0x80 marks an occupied slot.
                        Object[] b = values.elements;
                        long[] a = values.metadata;
                        int lastGroup = a.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            scan: while (true) {
                                long word = a[group];
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    int slots = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slots; slot++) {
                                        // Stops the whole scan at the first watched element found
                                        // in the changed set, since a single match is enough to
                                        // signal.
                                        if ((word & 0xffL) < 128L && variables.contains(b[(group << 3) + slot])) {
                                            signal = this_.changeSignal;
                                            break scan;
                                        }
                                        word >>= 8;
                                    }
                                    if (slots != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                    }
                }

                // The signal is offered outside the lock, at most once per call.
                if (signal != null) {
                    signal.offer(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 22: {
                ChangeObserver this_ = (ChangeObserver)this.target;
                Set onChangedValue2 = (Set)p1;
                AtomicReference changes = this_.pendingChanges;
                // Lock-free merge: reads the pending changes, builds the merged value and retries
                // if another thread replaced the reference before compareAndSet.
                while (true) {
                    Object current = changes.get();
                    Collection merged = null;
                    // A null slot simply takes the new set, a single Set becomes a two-element
                    // list of sets, and a List gains the new set through CollectionsKt.T.
                    if (current != null) {
                        if (current instanceof Set) {
                            merged = (Collection)ListFactory.listOf(new Set[]{(Set)current, onChangedValue2});
                        } else {
                            // Any other content is reported as an unexpected notification and ends
                            // in NothingValue.fail.
                            if (!(current instanceof List)) {
                                RuntimeErrors.reportError("Unexpected notification");
                                NothingValue.fail();
                                return null;
                            }

                            merged = CollectionsKt.T((Iterable)kotlin.collections.a.c(onChangedValue2), (Collection)current);
                        }

                    } else {
                        merged = onChangedValue2;
                    }

                    if (changes.compareAndSet(current, merged)) break;
                }

                // The executor is scheduled only when drainChanges returns true.
                if (this_.drainChanges()) {
                    this_.onChangedExecutor.invoke(new ActionInvoker(this_, (byte)5));
                }

                return Unit.INSTANCE;
            }
            case 23:
                return TextCellView.a((TextCellView)this.target, (Composer)p1, (Integer)p2);
            case 24: {
                TextClassification classification = (TextClassification)this.target;
                Composer composer10 = (Composer)p1;
                ((Integer)p2).intValue();
                composer10.startReplaceGroup(950061013);
                String a14 = String.valueOf(classification.getLabel());
                composer10.end(false);
                return a14;
            }
            case 25: {
                RemoteAction remoteAction = (RemoteAction)this.target;
                Composer composer4 = (Composer)p1;
                ((Integer)p2).intValue();
                composer4.startReplaceGroup(-1376593684);
                String a5 = remoteAction.getTitle().toString();
                composer4.end(false);
                return a5;
            }
            case 26: {
                ContentSection viewBinding2 = (ContentSection)this.target;
                Composer composer6 = (Composer)p1;
                ((Integer)p2).intValue();
                viewBinding2.Content(ComposeFlags.updateChangedFlags(1), composer6);
                return Unit.INSTANCE;
            }
            case 27: {
                // Passes the first argument to the stored callback; the second is only cast to
                // Unit and then ignored.
                Function1 modelCallback = (Function1)this.target;
                Object object3 = (Object)p1;
                Unit unit = (Unit)p2;
                modelCallback.invoke(object3);
                return Unit.INSTANCE;
            }
            case 28: {
                WaitTimeBannerView banner = (WaitTimeBannerView)this.target;
                Composer composer8 = (Composer)p1;
                int flags = ((Integer)p2).intValue();
                int bannerConstant = WaitTimeBannerView.f;
                // The same shouldExecute check as in case 14 decides between composing the banner
                // and skipping its group.
                if (composer8.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    Object[] saveInputs = new Object[0];
                    // The ComposerSentinels.empty marker means nothing is remembered yet, so the
                    // supplier is created once and stored for later recompositions.
                    Object supplier = composer8.rememberedValue();
                    EmptyMarker empty = ComposerSentinels.empty;
                    if (supplier == empty) {
                        supplier = new SwitchingSupplier((byte)16);
                        composer8.updateRememberedValue(supplier);
                    }

                    // The expanded flag comes from rememberSaveable with no inputs, so it is
                    // created from the supplier and survives state restoration.
                    MutableValue expandedState = (MutableValue)SaveableState.rememberSaveable(saveInputs, (Function0)supplier, composer8, 48);
                    Configuration configuration = (Configuration)composer8.consume(AndroidLocals.localConfiguration);
                    // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, and a smallest width
                    // of 600dp or more counts as a large screen.
                    boolean landscape = configuration.orientation == 2;
                    WeakHashMap insetsViews = WindowInsetsRegistry.viewMap;
                    PlatformInsets insets = AppUtils.currentWindowInsets(composer8).insets;
                    DensityValue density = (DensityValue)composer8.consume(CompositionLocals.localDensity);
                    int bottomInset = insets.currentInsets().bottom;
                    ColorState bannerColorState = banner.b;
                    boolean hasBottomInset = bottomInset > 0;
                    // Example: a landscape phone with a smallest width of 411dp and a bottom inset
                    // of 48 hides the banner, while a landscape tablet with a smallest width of
                    // 800dp shows it.
                    boolean largeScreen = configuration.smallestScreenWidthDp >= 600;
                    // Landscape phones with a bottom inset show no banner.
                    if (landscape && hasBottomInset && !largeScreen) {
                        // Even when hidden, an empty replace group with its own key is opened and
                        // closed, so the two branches keep distinct group structure.
                        composer8.startReplaceGroup(1393340556);
                        composer8.end(false);
                    } else {
                        composer8.startReplaceGroup(1396836488);
                        WaitTimeBannerState colors = (WaitTimeBannerState)banner.e.getValue();
                        long stateColor1 = ((ColorValue)bannerColorState.getValue()).value;
                        long stateColor2 = ((ColorValue)bannerColorState.getValue()).value;
                        long stateColor3 = ((ColorValue)bannerColorState.getValue()).value;
                        long stateColor4 = ((ColorValue)bannerColorState.getValue()).value;
                        long accentColor = ((ColorValue)banner.d.getValue()).value;
                        long secondaryColor = ((ColorValue)banner.c.getValue()).value;
                        boolean expanded = ((Boolean)expandedState.getValue()).booleanValue();
                        boolean stateChanged = composer8.changed(expandedState);
                        Object toggle = composer8.rememberedValue();
                        // The toggle callback is rebuilt when expandedState has changed or nothing
                        // is remembered yet; otherwise the remembered instance is reused.
                        if (stateChanged || toggle == empty) {
                            toggle = new StateDispatchFunction(expandedState, (byte)12);
                            composer8.updateRememberedValue(toggle);
                        }

                        ComposeKit.waitTimeBanner(colors, stateColor1, stateColor4, accentColor, stateColor2, stateColor3, secondaryColor, expanded, (Function1)toggle, null, composer8, 0);
                        composer8.end(false);
                    }
                } else {
                    composer8.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            default: {
                HorizontalAligner aligner = (HorizontalAligner)this.target;
                PackedSize size = (PackedSize)p1;
                LayoutDirectionValue direction = (LayoutDirectionValue)p2;
                // The high 32 bits of the packed size are passed to align together with 0 and the
                // layout direction, and the result is placed in the high half of a packed offset
                // whose low half is 0. Example: if align returns 50, the offset is 50 shifted left
                // by 32.
                long packedX = (long)aligner.align(0, (int)(size.packed >> 32), direction) << 32;
                return new PackedOffset(packedX);
            }
        }
    }
}
