/*
 * Implements many callback interfaces in one class, holding a byte tag and one untyped target
 * object. Constructors set the tag and the target, and most methods cast target to the one type
 * they expect, so a method only works on an instance built with a matching target. The tag chooses
 * the branch in the tag-only constructor, in accept and in onSuccess; other methods ignore it.
 * Uses include binder requests to Play services, delivering auth task errors and responses,
 * location and task continuations, recorder futures, a stopwatch, snapshot read observation, and
 * small helpers for regions, maps and byte streams.
 */
package unnamed;

import android.graphics.Region;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.utils.futures.FutureCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaggedDispatcher implements FutureCallback, CompletionHandler, ErrorHandler, ResultHandler, SignalHandler, EventSink, ValueProvider, ConfigSource, DataListener, TaskListener, ValueListener {
    /**
     * Chooses the branch in the tag-only constructor, accept and onSuccess; other methods never
     * read it.
     */
    public final byte type;
    /**
     * Its runtime type must match the cast in whichever method is called, or that method throws
     * ClassCastException. Only runAndWatch reassigns it after construction.
     */
    public Object target;

    /**
     * Tag 8 builds a VelocityHolder for clampVelocity. Tag 21 builds and starts a stopwatch for
     * elapsedMillis and stop. Any other tag builds an empty Region for setBounds.
     */
    public TaggedDispatcher(byte type) {
        this.type = type;
        switch (type) {
            case 8:
                target = new VelocityHolder();
                break;
            case 21:
                System.currentTimeMillis();
                StopwatchState stopwatch = new StopwatchState((byte) 1);
                // A fresh stopwatch is not running, so this check passes. The start time is
                // recorded at once, so elapsedMillis counts from construction.
                StateChecks.checkState("This stopwatch is already running.", !stopwatch.running);
                stopwatch.running = true;
                stopwatch.startNanos = System.nanoTime();
                target = stopwatch;
                break;
            default:
                target = new Region();
                break;
        }
    }

    /**
     * Leaves target null; the flag only selects this overload.
     */
    public TaggedDispatcher(byte type, boolean flag) {
        this.type = type;
    }

    public TaggedDispatcher(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    /**
     * source is not stored; only target is kept.
     */
    public TaggedDispatcher(Object source, Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Sets tag 27 whatever variant is, and builds a chain of providers around one shared
     * ChainedProvider over holder. Each provider goes through ProviderUtils.create, and target
     * becomes the outermost one. The order is fixed because each step takes earlier providers as
     * arguments.
     */
    public TaggedDispatcher(ConfigHolder holder, byte variant) {
        type = 27;
        ChainedProvider chained = new ChainedProvider(holder, (byte) 18);
        CachedProvider first = ProviderUtils.create(new ValueWrapper(chained, (byte) 1));
        CachedProvider factory = ProviderUtils.create(new FactoryProvider(chained, first, (byte) 11));
        CachedProvider second = ProviderUtils.create(new ValueWrapper(chained, (byte) 0));
        CachedProvider conditional = ProviderUtils.create(new ConditionalProvider(factory, second, chained, false, (byte) 16));
        target = ProviderUtils.create(new ChainedProvider(conditional, (byte) 17));
    }

    /**
     * Uses tag 20. It builds a nested tag-27 instance over the same holder and composes a graph of
     * providers from it, each passed through ProviderCache.cached. target becomes the wrapped
     * final factory. Construction must run in this order because each provider takes earlier ones
     * as arguments.
     */
    public TaggedDispatcher(ConfigHolder holder) {
        type = 20;
        TaggedDispatcher inner = new TaggedDispatcher(holder, (byte) 14);
        ProviderFactory factoryA = new ProviderFactory(inner, (byte) 15);
        ValueProvider providerA = ProviderCache.cached(factoryA);
        SharedProvider valueB = new SharedProvider(holder, (byte) 14);
        ValueProvider providerB = ProviderCache.cached(valueB);
        SharedProvider valueC = new SharedProvider(inner, (byte) 26);
        ValueProvider providerC = ProviderCache.cached(valueC);
        LazyProvider lazy1 = new LazyProvider(inner, (byte) 1);
        ValueProvider providerD = ProviderCache.cached(lazy1);
        InternalFileSource fileSource = new InternalFileSource(providerA, providerB, providerC, providerD, (byte) 29);
        ValueProvider providerE = ProviderCache.cached(fileSource);
        LazyProvider lazy2 = new LazyProvider(inner, (byte) 0);
        ValueProvider providerF = ProviderCache.cached(lazy2);
        ProviderHolder holderG = new ProviderHolder(providerF, (byte) 8);
        // providerF feeds holderG, combined and conditional, so all three share one wrapped
        // instance.
        CombinedProvider combined = new CombinedProvider(inner, providerF, providerC, holderG);
        ValueProvider providerH = ProviderCache.cached(combined);
        ConditionalProvider conditional = new ConditionalProvider(providerE, providerH, providerF, false, (byte) 22);
        ValueProvider providerI = ProviderCache.cached(conditional);
        ProviderFactory lastFactory = new ProviderFactory(providerI, (byte) 13);
        target = ProviderCache.cached(lastFactory);
    }

    public TaggedDispatcher(PatternSource source) {
        type = 4;
        // getClass makes a null source throw NullPointerException here rather than later.
        source.getClass();
        target = source;
    }

    public TaggedDispatcher(ScopeHolder holder, ListItem item) {
        type = 18;
        // item is what then casts target to; holder is only checked for null, not kept.
        target = item;
        Objects.requireNonNull(holder);
    }

    public TaggedDispatcher(Matcher matcher) {
        type = 25;
        matcher.getClass();
        target = matcher;
    }

    /**
     * Only the instance that is still the host's current one disposes the host; stale instances
     * return early, so a replaced dispatcher cannot tear down its successor.
     */
    @Override
    public void dispose() {
        if (isDisposed()) {
            return;
        }
        LayoutHost host = LayoutUtils.hostOf((View) target);
        host.dispose();
    }

    /**
     * Makes one binder request, chosen by tag. Tag 11 sends a payload one-way on transaction 1 and
     * completes with null at once. Tag 16 requests payment data on transaction 19 with a result
     * stub. Any other tag sends a credential request. Any throwable, checked ones included,
     * reaches the caller unchanged.
     */
    @Override
    public void accept(Object client, Object completion) {
        try {
            ResultCallbackHost callbackHost = (ResultCallbackHost) completion;
            switch (this.type) {
                case 11: {
                    ServiceStub stub = (RequestServiceStub) ((ServiceHolder) client).getService();
                    RequestPayload payload = (RequestPayload) target;

                    // Parcel layout: the interface token, then 1 as the non-null marker, then the
                    // payload's own fields.
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(stub.descriptor);
                    int flags = RequestCodes.marker;
                    data.writeInt(1);
                    payload.writeToParcel(data, 0);
                    try {
                        // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call
                        // does not wait for the service.
                        stub.binder.transact(1, data, null, 1);
                    } finally {
                        data.recycle();
                    }
                    // Success is reported once the one-way call is dispatched, not when the
                    // service has processed it.
                    callbackHost.setResult((Object) null);
                    break;
                }
                case 16: {
                    PaymentRequest paymentRequest = (PaymentRequest) client;
                    PaymentData paymentData = (PaymentData) target;

                    Bundle extras = paymentRequest.buildExtras();
                    extras.putBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT", true);
                    ResultStub resultStub = new ResultStub(callbackHost, (byte) 1);
                    try {
                        WalletService service = (WalletService) paymentRequest.getService();
                        Parcel parcel = Parcel.obtain();
                        parcel.writeInterfaceToken("com.google.android.gms.wallet.internal.IOwService");
                        int walletFlags = WalletCodes.marker;
                        parcel.writeInt(1);
                        paymentData.writeToParcel(parcel, 0);
                        // Each parcelable is preceded by the non-null marker 1. The stub goes last
                        // as a binder, so the reply can reach callbackHost.
                        parcel.writeInt(1);
                        extras.writeToParcel(parcel, 0);
                        parcel.writeStrongBinder(resultStub);
                        try {
                            service.binder.transact(19, parcel, null, 1);
                        } finally {
                            parcel.recycle();
                        }
                    } catch (RemoteException e) {
                        String tag = "WalletClientImpl";
                        Log.e(tag, "RemoteException getting payment data", e);
                        Bundle empty = Bundle.EMPTY;
                        // On a binder failure, the stub is completed directly with a preset status
                        // and no data, so callbackHost still gets an outcome.
                        resultStub.onResult(Status.g, null);
                    }
                    break;
                }
                default: {
                    GetCredentialRequest request = (GetCredentialRequest) target;
                    ServiceClient credentialClient = (CredentialHolder) client;

                    CredentialCallbackStub callbackStub = new CredentialCallbackStub(callbackHost, (byte) 2);
                    CredentialService credentialService = (CredentialService) credentialClient.getService();
                    // Request options are fixed constants here rather than taken from the caller.
                    RequestOptions options = new RequestOptions(-1, -1, 0, true);
                    CredentialRequest credentialRequest = new CredentialRequest(options, false);
                    credentialRequest.enabled = false;
                    CredentialServiceStub serviceStub = (CredentialServiceStub) credentialService;
                    Parcel requestParcel = Parcel.obtain();
                    requestParcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
                    int credFlags = CredentialCodes.marker;
                    // Written in order: callback binder, then the credential request, then the
                    // options object.
                    requestParcel.writeStrongBinder(callbackStub);
                    CredentialCodes.writeParcelable(requestParcel, request);
                    CredentialCodes.writeParcelable(requestParcel, credentialRequest);
                    serviceStub.transactOneway(requestParcel, 1);
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original exception type; the throw statement only satisfies Java's
            // definite-return rules, since sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps known server error substrings to numeric statuses 17081 to 17090, and the first match
     * wins. For example, a message containing UNVERIFIED_EMAIL becomes status 17086. A null or
     * unmatched code keeps the incoming status. The result is then delivered to the target auth
     * task.
     */
    @Override
    public void onError(Status status) {
        AuthTask task = (AuthTask) target;
        String code = status.b;

        if (code != null) {
            if (code.contains("MISSING_MFA_PENDING_CREDENTIAL")) {
                status = new Status(17081, null, null, null);
            } else if (code.contains("MISSING_MFA_ENROLLMENT_ID")) {
                status = new Status(17082, null, null, null);
            } else if (code.contains("INVALID_MFA_PENDING_CREDENTIAL")) {
                status = new Status(17083, null, null, null);
            } else if (code.contains("MFA_ENROLLMENT_NOT_FOUND")) {
                status = new Status(17084, null, null, null);
            } else if (code.contains("ADMIN_ONLY_OPERATION")) {
                status = new Status(17085, null, null, null);
            } else if (code.contains("UNVERIFIED_EMAIL")) {
                status = new Status(17086, null, null, null);
            } else if (code.contains("SECOND_FACTOR_EXISTS")) {
                status = new Status(17087, null, null, null);
            } else if (code.contains("SECOND_FACTOR_LIMIT_EXCEEDED")) {
                status = new Status(17088, null, null, null);
            } else if (code.contains("UNSUPPORTED_FIRST_FACTOR")) {
                status = new Status(17089, null, null, null);
            } else if (code.contains("EMAIL_CHANGE_NEEDS_VERIFICATION")) {
                status = new Status(17090, null, null, null);
            }
        }

        if (task.responseType == 8) {
            task.resultDelivered = true;
            throw null;
        }

        // The task's callback, when set, sees the status before the failure is delivered.
        TaskCallback callback = task.callback;
        if (callback != null) {
            callback.onStatus(status);
        }
        task.deliverFailure(status);
    }

    @Override
    public Object provide() {
        // Reads the holder's config field on every call, so later changes to the holder are seen.
        return ((ConfigHolder) target).config;
    }

    @Override
    public void onStatusCode(String message) {
        // Turns an error code string into a Status and forwards it to the wrapper as a failure.
        Status status = StatusFactory.fromCode(message);
        ResultWrapper wrapper = (ResultWrapper) target;
        wrapper.deliverStatus(status);
    }

    /**
     * Disposed means this instance is no longer the host's current one. The comparison happens
     * inside the host's monitor.
     */
    @Override
    public boolean isDisposed() {
        LayoutHost host = LayoutUtils.hostOf((View) target);
        boolean disposed;
        synchronized (host) {
            disposed = this != host.current;
        }
        return disposed;
    }

    @Override
    public void onSecondFactorRequired(ResultWrapper wrapper) {
        AuthTask task = (AuthTask) target;
        // Stored on the task before deliverFailure, so the wrapper is already set when the failure
        // is delivered.
        task.resultWrapper = wrapper;
        task.deliverFailure(StatusFactory.fromCode("REQUIRES_SECOND_FACTOR_AUTH"));
    }

    @Override
    public Iterator iterator(ProviderFactory factory, CharSequence charSequence) {
        PatternHolder holder = (PatternHolder) target;
        // Creates a new Matcher for every call, wrapped in a tag-25 dispatcher, so separate
        // iterators never share matcher state.
        Matcher matcher = holder.pattern.matcher(charSequence);
        TaggedDispatcher dispatcher = new TaggedDispatcher(matcher);
        return new MatchIterator(factory, charSequence, dispatcher, (byte) 0);
    }

    @Override
    public void onErrorResult(InternalFileSource source) {
        Status status = (Status) source.status;
        ResultInfo result = (ResultInfo) source.result;
        // Records result on the task between status callbacks, then fails the task with the
        // status.
        AuthTask task = (AuthTask) target;

        TaskCallback callback = task.callback;
        if (callback != null) {
            callback.onStatus(status);
        }

        task.result = result;
        callback = task.callback;
        if (callback != null) {
            callback.onStatus(status);
        }

        task.deliverFailure(status);
    }

    /**
     * Completes callbackHost with the last location in the result, or null when the list is empty.
     * It then unregisters the GetCurrentLocation listener. A RemoteException while unregistering
     * is ignored, and the result has already been set by then.
     */
    @Override
    public void handle(Object obj) {
        LocationHolder holder = (LocationHolder) obj;
        LocationResult result = (LocationResult) target;

        ResultCallbackHost callbackHost = holder.completion;
        List locations = result.a;
        // For example, a list of three locations yields the one at index 2.
        Location location = locations.isEmpty() ? null : (Location) locations.get(locations.size() - 1);
        callbackHost.trySetResult(location);

        try {
            LocationClient client = holder.client;
            CoroutineUtils.checkNotEmpty("GetCurrentLocation", "Listener type must not be empty");
            client.unregisterListener(
                new LocationListenerStub(holder, "GetCurrentLocation"),
                false,
                new ResultCallbackHost()
            );
        } catch (RemoteException ignored) {
        }
    }

    /**
     * On success, launches a coroutine over the list state and the target item and returns it as a
     * Task. On failure, a ConfigFetchException is logged at INFO (level 4) and becomes a
     * successful empty-string result, so the chain continues. Any other exception yields a failed
     * task.
     */
    @Override
    public Object then(Task task) {
        if (task.isSuccessful()) {
            ListState state = (ListState) task.getResult();
            ListItem item = (ListItem) target;
            return DeviceUtils.toTask(CoroutineLauncher.start(
                (ContextHolder2) state.owner.context,
                null,
                new SuspendTask3(state, item, null, (byte) 18),
                3
            ));
        }

        // checkNotNull guards the failure path, since a failed task should carry an exception.
        Exception e = task.getException();
        CoroutineUtils.checkNotNull(e);

        if (e instanceof ConfigFetchException) {
            if (Log.isLoggable("RecaptchaHandler", 4)) {
                Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + e.getMessage());
            }
            return ThemeUtils.forResult("");
        }
        return ThemeUtils.forException(e);
    }

    @Override
    public void onResponses(ResponseA first, ResponseB second) {
        AuthTask task = (AuthTask) target;
        // Valid only for response type 2. checkState fails on any other type, and fails again
        // afterwards if deliverSuccess did not mark the result as delivered.
        boolean valid = task.responseType == 2;
        CoroutineUtils.checkState("Unexpected response type: " + task.responseType, valid);
        task.responseA = first;
        task.responseB = second;
        task.deliverSuccess();
        CoroutineUtils.checkState("no success or failure set on method implementation", task.resultDelivered);
    }

    @Override
    public void onResponse(ResponseBase base) {
        ResponseA response = (ResponseA) base;
        ResultWrapper wrapper = (ResultWrapper) target;
        wrapper.deliverResponse(response);
    }

    @Override
    public void onResponseC(ResponseC response) {
        // Unlike the other success paths, no response type is checked before storing.
        AuthTask task = (AuthTask) target;
        task.responseC = response;
        task.deliverSuccess();
        CoroutineUtils.checkState("no success or failure set on method implementation", task.resultDelivered);
    }

    @Override
    public void onStatusResult(Status status, ResultHolder result) {
        AuthTask task = (AuthTask) target;
        // Also restricted to response type 2. The result is stored between status callbacks before
        // the task fails.
        boolean valid = task.responseType == 2;
        CoroutineUtils.checkState("Unexpected response type " + task.responseType, valid);

        TaskCallback callback = task.callback;
        if (callback != null) {
            callback.onStatus(status);
        }

        task.result = result;
        callback = task.callback;
        if (callback != null) {
            callback.onStatus(status);
        }

        task.deliverFailure(status);
    }

    @Override
    public void onResponseA(ResponseA response) {
        AuthTask task = (AuthTask) target;
        // Single-response success is valid only for response type 1; the trailing check requires
        // deliverSuccess to have set resultDelivered.
        boolean valid = task.responseType == 1;
        CoroutineUtils.checkState("Unexpected response type: " + task.responseType, valid);
        task.responseA = response;
        task.deliverSuccess();
        CoroutineUtils.checkState("no success or failure set on method implementation", task.resultDelivered);
    }

    @Override
    public void onFailure(Throwable error) {
        // Only logs, identifying the source by hash code in hex; for example, hash 255 prints
        // 0xff. The error is not rethrown.
        String format = String.format("An error occurred while attempting to release audio source: 0x%x", ((AudioSourceHandle) target).hashCode());
        Logger.d("Recorder", format);
    }

    @Override
    public void onSuccess(Object result) {
        // Tag 0 logs the successful release of an audio source. Any other tag treats target as a
        // recorder callback and reports cancellation. The Void result is never used.
        switch (this.type) {
            case 0:
                Void value = (Void) result;
                String fmt = String.format("Released audio source successfully: 0x%x", ((AudioSourceHandle) target).hashCode());
                Logger.d("Recorder", fmt);
                break;
            default:
                Void cancelResult = (Void) result;
                RecorderCallback callback = (RecorderCallback) target;
                callback.onCanceled();
                break;
        }
    }

    /**
     * velocity packs x and y into one long. Both must be strictly greater than 0. Because the test
     * is negated, a zero or NaN component also reaches fail. Each component is limited by its own
     * axis adapter and then repacked.
     */
    public long clampVelocity(long velocity) {
        VelocityHolder holder = (VelocityHolder) target;
        if (!(Duration2.getX(velocity) > 0.0f) || !(Duration2.getY(velocity) > 0.0f)) {
            String msg = "maximumVelocity should be a positive value. You specified=" + String.valueOf(Duration2.format(velocity));
            Unreachable.fail(msg);
        }
        AxisAdapter xAdapter = (AxisAdapter) holder.xAdapter;
        AxisAdapter yAdapter = (AxisAdapter) holder.yAdapter;
        return LifecycleRepeater.pack(
                xAdapter.limit(Duration2.getX(velocity)),
                yAdapter.limit(Duration2.getY(velocity))
        );
    }

    public void completePrompt(String message, boolean result) {
        JsPromptResult callback = (JsPromptResult) target;
        // confirm returns message to the page's prompt; cancel returns no value.
        if (result) {
            callback.confirm(message);
        } else {
            callback.cancel();
        }
    }

    /**
     * Runs function with a read observer for receiver installed on the current snapshot, between
     * beforeRun and finishRun. A single-channel manager asked to run for a different channel is
     * first promoted to a multi-channel manager that carries over its subscriptions, and target is
     * replaced.
     */
    public Object runAndWatch(ChannelReceiver receiver, Function0 function) {
        // A null target is reported as a manager that has been disposed of.
        if (target == null) {
            String msg = "Called runAndWatch on a manager that has been disposed of";
            StateErrors.fail(msg);
        }
        ManagerBase manager = (ManagerBase) target;
        if (manager instanceof SingleChannelManager) {
            SingleChannelManager flowManager = (SingleChannelManager) manager;
            SubscriptionChannel channel = flowManager.channel;
            if (channel != null && !channel.equals(receiver)) {
                MultiChannelManager promoted = new MultiChannelManager();
                SubscriptionChannel currentChannel = flowManager.channel;
                if (currentChannel == null) {
                    String msg = "promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second";
                    StateErrors.fail(msg);
                }
                ObjectSet existing = flowManager.subscribers;
                ArrayList pairs = promoted.subscriptions;
                // With no subscriber set, the single subscriber field is paired with the current
                // channel.
                if (existing == null) {
                    Object subscriber = flowManager.subscriber;
                    subscriber.getClass();
                    pairs.add(new SubscriptionPair(subscriber, currentChannel));
                } else {
                    Object[] keys = existing.elements;
                    long[] metadata = existing.metadata;
                    // Scans metadata words 0 through length-2; a negative limit means nothing to
                    // walk.
                    int limit = metadata.length - 2;
                    if (limit >= 0) {
                        // Walk the set's control bytes and pair every occupied slot with the channel.
                        int idx = 0;
                        while (true) {
                            long meta = metadata[idx];
                            // A word is skipped only when every byte has its high bit set and its
                            // low bit clear, so no byte in it can be below 128.
                            if ((~meta << 7 & meta & 0x8080808080808080L) != 0x8080808080808080L) {
                                // For idx below limit, idx-limit is negative, its complement is
                                // non-negative and the shift gives 0, so group is 8. At idx equal
                                // to limit, the complement of 0 is -1 and the shift gives 1, so
                                // only 7 bytes of the last word are read.
                                int group = 8 - (~(idx - limit) >>> 31);
                                for (int i = 0; i < group; i++) {
                                    // A byte below 128 marks an occupied slot. Its key index is
                                    // word times 8 plus byte position; for example, word 2 byte 3
                                    // reads keys[19].
                                    if ((meta & 0xFF) < 128) {
                                        Object key = keys[(idx << 3) + i];
                                        pairs.add(new SubscriptionPair(key, currentChannel));
                                    }
                                    meta >>= 8;
                                }
                                // A group of 7 only happens on the last word, so the scan ends
                                // there.
                                if (group != 8) {
                                    break;
                                }
                            }
                            if (idx == limit) {
                                break;
                            }
                            idx++;
                        }
                    }
                }
                // The promoted manager's run bookkeeping is finished and the old manager released
                // before target is swapped.
                promoted.finishRun();
                flowManager.release();
                target = promoted;
            }
        }
        manager = (ManagerBase) target;
        manager.getClass();
        // The observer is taken from the manager that is current after any promotion, so reads are
        // attributed to receiver on the right manager.
        Function1 observer = manager.readObserverFor(receiver);
        SnapshotHandle handle = SnapshotAccess.current().withReadObserver(observer);
        manager.beforeRun(receiver);
        Object result;
        try {
            // The snapshot is restored and the handle disposed even if function throws. finishRun
            // is skipped in that case, because it follows the finally blocks.
            SnapshotHandle previous = handle.enter();
            try {
                result = function.invoke();
            } finally {
                SnapshotHandle.restore(previous);
            }
        } finally {
            handle.dispose();
        }
        manager.finishRun();
        return result;
    }

    public void setBounds(RectHolder rect) {
        Region region = (Region) target;
        // Replaces the region's shape with the single rectangle given by rect's edges.
        region.set(rect.left, rect.top, rect.right, rect.bottom);
    }

    public long elapsedMillis() {
        StopwatchState state = (StopwatchState) target;
        boolean running = state.running;
        long elapsed = state.elapsedNanos;
        // Adds the time of the current run to the accumulated total. Integer division truncates,
        // so 2,999,999 ns gives 2 ms.
        if (running) {
            elapsed += System.nanoTime() - state.startNanos;
        }
        return elapsed / 1000000;
    }

    /**
     * target maps each string key to an inner map. For each outer key, this builds the set of
     * inner values whose inner keys are in collection. For example, {a: {x: "p", y: "q"}} filtered
     * by [x] gives {a: {"p"}}, and an outer key with no matches gets an empty set.
     */
    public HashMap filterMapValues(Collection collection) {
        HashMap result = new HashMap();
        Map originalMap = (Map) target;
        for (String key : (Set<String>) originalMap.keySet()) {
            Set subset;
            if (!originalMap.containsKey(key)) {
                subset = Collections.EMPTY_SET;
            } else {
                HashSet filteredSet = new HashSet();
                Map subMap = (Map) originalMap.get(key);
                for (Map.Entry entry : (Set<Map.Entry>) subMap.entrySet()) {
                    Object entryKey = entry.getKey();
                    if (collection.contains(entryKey)) {
                        Object val = entry.getValue();
                        // Values from different inner keys that are equal collapse into one set
                        // element; a non-String value throws ClassCastException.
                        filteredSet.add((String) val);
                    }
                }
                // The returned outer map is a fresh mutable HashMap; each inner set is read-only.
                subset = Collections.unmodifiableSet(filteredSet);
            }
            result.put(key, subset);
        }
        return result;
    }

    public void writeByte(byte b) throws IOException {
        ByteArrayOutputStream stream = (ByteArrayOutputStream) target;
        // ByteArrayOutputStream keeps only the low 8 bits, so the sign of b does not matter.
        stream.write(b);
    }

    public void stop() {
        StopwatchState state = (StopwatchState) target;
        // now marks the end of the run. The check then fails if the stopwatch is not running, so
        // stop cannot be called twice in a row.
        long now = System.nanoTime();
        StateChecks.checkState("This stopwatch is already stopped.", state.running);
        state.running = false;
        // The run's duration is added to the total, so elapsedMillis keeps counting across several
        // start and stop cycles.
        state.elapsedNanos += now - state.startNanos;
    }

    // Rethrows checked exceptions from the binder calls without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
