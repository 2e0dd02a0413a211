/*
 * Coroutine state machine with three variants chosen by kind. Kind 0 runs a ServiceCallTask built
 * from a plugin bridge. Kind 1 starts two OffsetSyncTask jobs and waits for both. Kind 2 runs a
 * FetchTask for a READY RequestConfig and unwraps its response. invoke builds a fresh copy through
 * create, which stores the receiver in result, then starts that copy with invokeSuspend. label
 * records where to resume (0 start, 1 after the first step, 2 after the second), and result holds
 * whatever must survive a suspension. source, key and extra carry each variant's inputs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SuspendAction extends SuspendBlock implements Function2 {
    public final byte kind;
    public final Object source;
    public final Object key;
    public final Object extra;
    public final long millis;
    /**
     * Each branch sets label before any call that may suspend, so the next invokeSuspend continues
     * from the right step.
     */
    public byte label;
    /**
     * Holds the receiver from create until the first step, then the value needed after a
     * suspension (the holder, the deferred or the cache). It is cleared before the final step.
     */
    public Object result;

    /**
     * Kind 1 constructor; the scroll inputs are stored in source, key and extra so create can
     * rebuild them.
     */
    public SuspendAction(CoroutineScopeHolder coroutineScopeHolder, ScrollModel scrollModel, long millis, Offsets offsets, Continuation continuation) {
        super(2, continuation);
        this.kind = (byte) 1;
        this.source = coroutineScopeHolder;
        this.key = scrollModel;
        this.millis = millis;
        this.extra = offsets;
    }

    public SuspendAction(Object source, String str, Object extra, long millis, Continuation continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.source = source;
        this.key = str;
        this.extra = extra;
        this.millis = millis;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SuspendAction suspendAction;
        // Each kind rebuilds itself with the same inputs and the new continuation, and stores obj
        // in result so label 0 can read the receiver.
        switch (this.kind) {
            case 0:
                suspendAction = new SuspendAction((PluginMessageBridge) this.source, (String) this.key, (BatchLoader) this.extra, this.millis, continuation, (byte) 0);
                suspendAction.result = obj;
                break;
            case 1:
                suspendAction = new SuspendAction((CoroutineScopeHolder) this.source, (ScrollModel) this.key, this.millis, (Offsets) this.extra, continuation);
                suspendAction.result = obj;
                break;
            default:
                suspendAction = new SuspendAction((RequestConfig) this.source, (String) this.key, (ListItem) this.extra, this.millis, continuation, (byte) 2);
                suspendAction.result = obj;
                break;
        }
        return suspendAction;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each kind casts the receiver to the type its branch later reads from result, then runs a
        // fresh instance with Unit. The calling instance itself is never advanced.
        switch (this.kind) {
            case 0:
                return ((SuspendAction) create((CoroutineScopeHolder) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SuspendAction) create((LaunchScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendAction) create((ImageCache) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
                    byte label = this.label;
                    CoroutineScopeHolder holder;
                    Object step;
                    // Any label past 1 means the final step already ran, so obj is its value and
                    // is returned after the failure check.
                    if (label != 0) {
                        if (label != 1) {
                            SupportUtils.throwIfFailed(obj);
                            return obj;
                        }
                        // On resume at label 1, the saved holder is restored and obj is the
                        // ActionHolder produced by the first step.
                        holder = (CoroutineScopeHolder) this.result;
                        SupportUtils.throwIfFailed(obj);
                        step = obj;
                    } else {
                        SupportUtils.throwIfFailed(obj);
                        holder = (CoroutineScopeHolder) this.result;
                        PluginMessageBridge pluginMessageBridge = (PluginMessageBridge) this.source;
                        String action = (String) this.key;
                        BatchLoader batchLoader = (BatchLoader) this.extra;
                        ServiceHolder serviceHolder = (ServiceHolder) pluginMessageBridge.value;
                        // holder is saved and label set to 1 before the step, so a suspension here
                        // resumes in the label 1 branch.
                        this.result = holder;
                        this.label = 1;
                        long millis = this.millis;
                        ServiceCallTask task = new ServiceCallTask((byte) 1, millis, serviceHolder, action, batchLoader, null);
                        step = new ActionHolder(task);
                        if (step == suspended) {
                            return suspended;
                        }
                    }
                    ActionHolder actionHolder = (ActionHolder) step;
                    // result is cleared and label set to 2 before the action runs, so a resume
                    // treats obj as the final value.
                    this.result = null;
                    this.label = 2;
                    ImageCache cache = holder.cache;
                    // The action runs against the holder's image cache, with this state machine as
                    // its continuation.
                    Object value = actionHolder.action.invoke(cache, this);
                    if (value != suspended) {
                        return value;
                    }
                    return suspended;
                }
                case 1: {
                    Object suspended = SuspendMarker.COROUTINE_SUSPENDED;
                    byte label = this.label;
                    DeferredValue deferred;
                    if (label != 0) {
                        // Label 2 means the await already finished, so the branch only checks for
                        // failure and returns Unit.
                        if (label != 1) {
                            SupportUtils.throwIfFailed(obj);
                            return Unit.INSTANCE;
                        }
                        deferred = (DeferredValue) this.result;
                        SupportUtils.throwIfFailed(obj);
                    } else {
                        SupportUtils.throwIfFailed(obj);
                        LaunchScope scope = (LaunchScope) this.result;
                        CoroutineScopeHolder holder = (CoroutineScopeHolder) this.source;
                        ScrollModel scrollModel = (ScrollModel) this.key;
                        Offsets offsets = (Offsets) this.extra;
                        long millis = this.millis;
                        // Both async jobs get the same inputs. Variant 1 is only joined, while
                        // variant 0 is kept as the deferred and awaited after the join. The
                        // deferred is saved in result with label 1 first, so a resume after the
                        // join can still await it.
                        LaunchedJob job = CoroutineLauncher.async(scope, null, new OffsetSyncTask(holder, scrollModel, millis, offsets, null, (byte) 1), 3);
                        deferred = CoroutineLauncher.async(scope, null, new OffsetSyncTask(holder, scrollModel, millis, offsets, null, (byte) 0), 3);
                        this.result = deferred;
                        this.label = 1;
                        if (job.join(this) == suspended) {
                            return suspended;
                        }
                    }
                    this.result = null;
                    this.label = 2;
                    // The awaited value is discarded; the branch finishes with Unit once both jobs
                    // are done.
                    if (deferred.await(this) == suspended) {
                        return suspended;
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    ErrorSource errorSource = ErrorSource.GENERAL;
                    Object suspended = SuspendMarker.COROUTINE_SUSPENDED;
                    byte label = this.label;
                    ImageCache cache;
                    // The cache is read from result at labels 0 and 1. At label 2 it is not
                    // needed, because obj already holds the response.
                    if (label == 0) {
                        SupportUtils.throwIfFailed(obj);
                        cache = (ImageCache) this.result;
                    } else if (label == 1) {
                        cache = (ImageCache) this.result;
                    } else {
                        cache = null;
                    }
                    try {
                        Object response;
                        if (label != 0 && label != 1) {
                            SupportUtils.throwIfFailed(obj);
                            response = obj;
                        } else {
                            Object step;
                            if (label == 1) {
                                SupportUtils.throwIfFailed(obj);
                                step = obj;
                            } else {
                                RequestConfig requestConfig = (RequestConfig) this.source;
                                // Only a READY config proceeds. Any other status throws
                                // INVALID_STATE before result or label change, and the catch below
                                // lets that exception through unchanged.
                                if (!requestConfig.status.equals(RequestStatus.READY)) {
                                    Object companion = ServiceException.Companion;
                                    throw new ServiceException(errorSource, ErrorReason.INVALID_STATE, null, 12);
                                }
                                ClientHandle client = requestConfig.client;
                                String accountName = (String) this.key;
                                String characterName = ((ListItem) this.extra).text;
                                Offsets offsets = requestConfig.offsets;
                                Offsets wardrobeOffsets = offsets == null ? null : offsets;
                                long millis = this.millis;
                                // result and label are set before the fetch, so a resume lands in
                                // the label 1 branch with the cache restored.
                                this.result = cache;
                                this.label = 1;
                                FetchTask task = new FetchTask(millis, client, accountName, wardrobeOffsets, characterName, null);
                                step = new ActionHolder(task);
                                if (step == suspended) {
                                    return suspended;
                                }
                            }
                            ActionHolder actionHolder = (ActionHolder) step;
                            this.result = null;
                            this.label = 2;
                            response = actionHolder.action.invoke(cache, this);
                            if (response == suspended) {
                                return suspended;
                            }
                        }
                        // The response, whether returned directly or received on resume at label
                        // 2, is cast to ResponseWrapper and unwrapped.
                        return ((ResponseWrapper) response).unwrap();
                    } catch (ServiceException e) {
                        throw e;
                    } catch (Exception e) {
                        Object companion = ServiceException.Companion;
                        String message = e.getMessage();
                        throw new ServiceException(errorSource, ErrorReason.REQUEST_FAILED, message, 8);
                    }
                }
            }
        } catch (Throwable th) {
            // Everything is rethrown unchecked, so invokeSuspend needs no throws clause.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
