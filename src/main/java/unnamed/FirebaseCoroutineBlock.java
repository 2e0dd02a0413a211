/*
 * Runs one of seven plugin operations as a coroutine body chosen by the kind byte: reading the
 * analytics app instance id, fetching a messaging token, requesting notification permission,
 * reporting Play services availability, setting the analytics user id, signing in with a custom
 * token, and signing out. create copies the block with a new continuation, invoke builds that copy
 * and runs its invokeSuspend with Unit, and invokeSuspend does the work. Every branch first passes
 * its result through SupportUtils.throwIfFailed and returns Unit without suspending. The
 * PluginCall is settled directly, through Task listeners, or, for the permission request, by the
 * plugin's permission flow.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

import com.velrilio.firebase.FirebasePlugin;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class FirebaseCoroutineBlock extends SuspendLambda implements Function2 {
    /**
     * Values 0 to 5 each pick their own operation, and every other value takes the sign-out path
     * in both create and invokeSuspend.
     */
    public final byte kind;
    public final FirebasePlugin plugin;
    public final PluginCall call;

    public FirebaseCoroutineBlock(FirebasePlugin plugin, PluginCall call, Continuation $completion, byte kind) {
        // Arity 2 matches the two arguments, scope and continuation, that invoke receives.
        super(2, $completion);
        this.kind = kind;
        this.plugin = plugin;
        this.call = call;
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        var kind = this.kind;
        var call = this.call;
        var plugin = this.plugin;
        switch (kind) {
            case (byte) 0: {
                return new FirebaseCoroutineBlock(plugin, call, completion, (byte) 0);
            }
            case (byte) 1: {
                return new FirebaseCoroutineBlock(plugin, call, completion, (byte) 1);
            }
            case (byte) 2: {
                return new FirebaseCoroutineBlock(plugin, call, completion, (byte) 2);
            }
            case (byte) 3: {
                return new FirebaseCoroutineBlock(plugin, call, completion, (byte) 3);
            }
            case (byte) 4: {
                return new FirebaseCoroutineBlock(plugin, call, completion, (byte) 4);
            }
            case (byte) 5: {
                return new FirebaseCoroutineBlock(plugin, call, completion, (byte) 5);
            }
            default: {
                return new FirebaseCoroutineBlock(plugin, call, completion, (byte) 6);
            }
        }
    }
    @Override
    public final Object invoke(Object scope, Object completion) {
        var kind = this.kind;
        var coroutineScope = (CoroutineScope) scope;
        var continuation = (Continuation) completion;
        switch (kind) {
            case (byte) 0: {
                var block = (FirebaseCoroutineBlock) this.create(coroutineScope, continuation);
                return block.invokeSuspend(Unit.INSTANCE);
            }
            case (byte) 1: {
                var block = (FirebaseCoroutineBlock) this.create(coroutineScope, continuation);
                return block.invokeSuspend(Unit.INSTANCE);
            }
            case (byte) 2: {
                var block = (FirebaseCoroutineBlock) this.create(coroutineScope, continuation);
                return block.invokeSuspend(Unit.INSTANCE);
            }
            case (byte) 3: {
                var block = (FirebaseCoroutineBlock) this.create(coroutineScope, continuation);
                return block.invokeSuspend(Unit.INSTANCE);
            }
            case (byte) 4: {
                var block = (FirebaseCoroutineBlock) this.create(coroutineScope, continuation);
                return block.invokeSuspend(Unit.INSTANCE);
            }
            case (byte) 5: {
                var block = (FirebaseCoroutineBlock) this.create(coroutineScope, continuation);
                return block.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                var block = (FirebaseCoroutineBlock) this.create(coroutineScope, continuation);
                return block.invokeSuspend(Unit.INSTANCE);
            }
        }
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        var kind = this.kind;
        var call = this.call;
        var plugin = this.plugin;
        var suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (kind) {
            case (byte) 0: {
                SupportUtils.throwIfFailed($result);
                PluginLogger.logCall(plugin.getLogger(), call, "getAppInstanceId");
                var analyticsBridge = plugin.getAnalytics();
                analyticsBridge.getClass();
                call.getClass();
                FirebaseAnalytics analytics = analyticsBridge.analytics;
                analytics.getClass();
                TaskImpl task;
                try {
                    AnalyticsExecutor executor;
                    // The executor is created at most once, because the null check and the
                    // assignment both happen under a lock on FirebaseAnalytics.class; later calls
                    // reuse the instance stored in analytics.executor.
                    synchronized (FirebaseAnalytics.class) {
                        executor = analytics.executor;
                        if (executor == null) {
                            ArrayBlockingQueue queue = new ArrayBlockingQueue<>(100);
                            TimeUnit unit = TimeUnit.SECONDS;
                            executor = analytics.executor = new AnalyticsExecutor(0, 1, 30L, unit, queue);
                        }
                    }
                    task = WidgetUtils.submitCallable(executor, new AppInstanceIdRunnable(analytics));
                } catch (RuntimeException e) {
                    var client = analytics.client;
                    client.getClass();
                    client.run(new ErrorLogOperation(client, "Failed to schedule task for getAppInstanceId", (Object) null));
                    task = WidgetUtils.failedTask(e);
                }
                // Success is delivered on the main thread, while the failure listener runs on the
                // Task's default executor.
                var dispatcher = new CallbackDispatcher2(call, (byte) 0);
                var adapter = new CallbackAdapter(dispatcher, (byte) 19);
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, adapter);
                task.addOnFailureListener(new PluginResultCallback(call, (byte) 3));
                return Unit.INSTANCE;
            }
            case (byte) 1: {
                SupportUtils.throwIfFailed($result);
                var logger = plugin.getLogger();
                PluginLogger.logCall(logger, call, "getToken");
                var messagingBridge = plugin.getMessaging();
                messagingBridge.getClass();
                call.getClass();
                FirebaseMessaging messaging = messagingBridge.messaging;
                TaskImpl task;
                // A disabled API yields an already failed task rather than a thrown exception, so
                // the same failure listener rejects the call with that message.
                if (messaging.settings.isApiDisabled()) {
                    task = WidgetUtils.failedTask(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
                } else {
                    // The runnable handed to the messaging executor is what completes this
                    // source's task; the listeners below wait on that task.
                    var source = new TaskCompletionSource();
                    messaging.executor.execute(new TaskRunnable(messaging, source, (byte) 1));
                    task = source.task;
                }
                var dispatcher = new CallbackDispatcher2(call, (byte) 2);
                var adapter = new CallbackAdapter(dispatcher, (byte) 21);
                task.getClass();
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, adapter);
                task.addOnFailureListener(new PluginResultCallback(call, (byte) 5));
                return Unit.INSTANCE;
            }
            case (byte) 2: {
                SupportUtils.throwIfFailed($result);
                // Nothing is resolved here; the plugin requests the permission bound to the
                // "notifications" alias and reports back through the method named
                // onNotificationPermissionResult.
                plugin.requestPermissionForAlias("notifications", call, "onNotificationPermissionResult");
                return Unit.INSTANCE;
            }
            case (byte) 3: {
                SupportUtils.throwIfFailed($result);
                try {
                    // The call resolves with the availability check's numeric code plus the status
                    // string for that code; any exception from the check rejects the call instead.
                    int code = PlayServicesAvailability.INSTANCE.checkAvailability(plugin.getContext(), PlayServicesVersion.VERSION_CODE);
                    AtomicBoolean atomicBoolean = PlayServicesUtil.checked;
                    String message = StatusCodes.getStatusString(code);
                    var data = new JSObject();
                    data.putInt(code, "code");
                    data.putString("message", message);
                    call.resolve(data);
                } catch (Exception e) {
                    call.reject("GooglePlayServices not available", null, e, null);
                }
                return Unit.INSTANCE;
            }
            case (byte) 4: {
                SupportUtils.throwIfFailed($result);
                PluginLogger.logCall(plugin.getLogger(), call, "setUserId");
                var analyticsBridge = plugin.getAnalytics();
                analyticsBridge.getClass();
                call.getClass();
                String userId = call.getString("userId", null);
                // Missing, empty or whitespace-only ids such as "  " are rejected. Otherwise the
                // set operation is handed to the analytics client's run, and the call resolves
                // right after without waiting on any result.
                if (userId != null && !StringsKt.isBlank(userId)) {
                    var client = analyticsBridge.analytics.client;
                    client.getClass();
                    client.run(new SetUserIdOperation(client, userId, (byte) 0));
                    call.resolve();
                } else {
                    call.reject("User ID was empty", null, null, null);
                }
                return Unit.INSTANCE;
            }
            case (byte) 5: {
                SupportUtils.throwIfFailed($result);
                PluginLogger.logCall(plugin.getLogger(), call, "signInUserWithCustomToken");
                var authBridge = plugin.getAuth();
                authBridge.getClass();
                call.getClass();
                String token = call.getString("token", null);
                // Uses the same blank check as the user id; a usable token is sent as a
                // custom-token request that carries the auth instance's tenant id, with the
                // sign-in callback attached before execution.
                if (token != null && !StringsKt.isBlank(token)) {
                    FirebaseAuth auth = authBridge.auth;
                    auth.getClass();
                    CoroutineUtils.checkNotEmpty(token);
                    var apiClient = auth.apiClient;
                    var app = auth.app;
                    String tenantId = auth.tenantId;
                    var callback = new SignInResultCallback(auth);
                    apiClient.getClass();
                    AuthRequest request = new CustomTokenRequest(token, tenantId);
                    request.setApp(app);
                    request.callback = callback;
                    Task task = apiClient.execute(request);
                    var dispatcher = new CallbackDispatcher2(call, (byte) 1);
                    // Unlike the other listener pairs, success here runs on the Task's default
                    // executor and only failure on the main thread.
                    Task resultTask = task.addOnSuccessListener(new CallbackAdapter(dispatcher, (byte) 20));
                    var failureCallback = new PluginResultCallback(call, (byte) 4);
                    resultTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureCallback);
                } else {
                    call.reject("Token was empty", null, null, null);
                }
                return Unit.INSTANCE;
            }
            default: {
                SupportUtils.throwIfFailed($result);
                PluginLogger.logCall(plugin.getLogger(), call, "signOutUserOfFirebase");
                var authBridge = plugin.getAuth();
                authBridge.getClass();
                call.getClass();
                FirebaseAuth auth = authBridge.auth;
                // Sign-out happens only when a user is signed in, but the call resolves in both
                // cases, so signing out twice still succeeds.
                if (auth.getCurrentUser() != null) {
                    auth.signOut();
                }
                call.resolve();
                return Unit.INSTANCE;
            }
        }
    }
}
