/*
 * Runs one of three suspendable jobs, chosen by kind, as a two-argument suspend lambda that keeps
 * its progress in state and field. Kind 0 runs a request under a timeout and marks a FlagHolder
 * completed, reporting failures as an ErrorResult. Kind 1 builds a retry-with-backoff action from
 * a StageHandler payload and runs it on the receiver's target. Kind 2 picks and starts a stage
 * from a ProviderHolder, runs it on an ImageCache, and on an ErrorResult joins the container job's
 * children before rethrowing. invoke copies the lambda through create and starts it with Unit.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ShardedSuspendLambda extends SuspendLambda implements Function2 {
    /**
     * 0 selects the FlagHolder job, 1 the StageHandler job, and any other value the ProviderHolder
     * job; create passes the value on to each copy.
     */
    public final byte kind;
    public final Object source;
    public final long timeout;
    public final Offsets startTime;
    /**
     * Starts as the receiver given to create. It then holds the scope or target saved across a
     * suspension, and finally the ErrorResult that is rethrown on a resumption at state 3.
     */
    public Object field;
    /**
     * Resume point, 0 on a fresh run. Each step stores the next value before a call that may
     * suspend, so re-entry with that call's result lands in the matching branch.
     */
    public byte state;

    public ShardedSuspendLambda(Object object, long timeout, Offsets startTime, Continuation continuation, byte kind) {
        // Arity 2 matches Function2: a receiver and a continuation.
        super(2, continuation);
        this.kind = kind;
        this.source = object;
        this.timeout = timeout;
        this.startTime = startTime;
    }

    /**
     * Always builds kind 2. Here startTime comes before timeout, the reverse of the other
     * constructor's order.
     */
    public ShardedSuspendLambda(ProviderHolder containerCreator, Offsets startTime, long timeout, Continuation continuation) {
        super(2, continuation);
        this.kind = (byte) 2;
        source = containerCreator;
        this.startTime = startTime;
        this.timeout = timeout;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            byte kind = this.kind;
            long timeout = this.timeout;
            Object source = this.source;
            switch (kind) {
                case 0:
                    {
                        // Kind 0 casts source to FlagHolder; on a fresh run, field holds the
                        // CoroutineScopeHolder receiver.
                        FlagHolder flag = (FlagHolder) source;
                        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        byte currentState = this.state;
                        Object wrapped;
                        ErrorResult errorResult;
                        reported: {
                            Exception failure;
                            failed: {
                                Object outcome;
                                if (currentState != 0) {
                                    if (currentState != 1) {
                                        if (currentState != 2) {
                                            // Resumed at state 3: the ErrorResult saved before the
                                            // last suspension is thrown.
                                            errorResult = (ErrorResult) this.field;
                                            ResultUtils.throwOnFailure(obj);
                                            throw errorResult;
                                        }
                                        // Resumed at state 2 after ErrorHandler.report suspended;
                                        // its result goes on to the shared error path below.
                                        ResultUtils.throwOnFailure(obj);
                                        wrapped = obj;
                                        break reported;
                                    }
                                    try {
                                        // Resumed at state 1 after withTimeout suspended. An
                                        // exception here takes the failure path, just like one
                                        // from the first call.
                                        ResultUtils.throwOnFailure(obj);
                                        outcome = obj;
                                    } catch (Exception ex) {
                                        failure = ex;
                                        break failed;
                                    }
                                } else {
                                    ResultUtils.throwOnFailure(obj);
                                    CoroutineScopeHolder coroutineScope = (CoroutineScopeHolder) this.field;
                                    // Once the flag is completed, later runs return Unit without
                                    // sending another request.
                                    if (flag.completed) {
                                        return Unit.INSTANCE;
                                    }
                                    try {
                                        Offsets startTime = this.startTime;
                                        RequestLambda requestFactory = new RequestLambda(coroutineScope, flag, startTime, null, (byte) 2);
                                        // State 1 is set before withTimeout, so a resumption with
                                        // its result continues at the ResultBox check.
                                        this.state = 1;
                                        outcome = DeviceUtils.withTimeout(timeout, requestFactory, this);
                                        if (outcome == suspended) {
                                            return suspended;
                                        }
                                    } catch (Exception ex) {
                                        failure = ex;
                                        break failed;
                                    }
                                }
                                try {
                                    // The timed result arrives as a ResultBox, and the flag is
                                    // marked completed only when its value passes throwOnFailure.
                                    // For example, a failed value throws, jumps to the failure
                                    // path and leaves the flag false.
                                    ResultUtils.throwOnFailure(((ResultBox) outcome).value);
                                    flag.completed = true;
                                } catch (Exception ex) {
                                    failure = ex;
                                    break failed;
                                }
                                return Unit.INSTANCE;
                            }
                            // Failure path: the flag is reset so the next run does not stop at the
                            // completed check. State 2 is set before reporting in case report
                            // suspends.
                            flag.completed = false;
                            this.state = 2;
                            Object companion = ErrorResult.Companion;
                            LoggerFactory logger = LoggerFactory.DEFAULT_LOGGER;
                            String message = failure.getMessage();
                            ErrorCode errorCode = ErrorCode.OPERATION_FAILED;
                            // The ErrorResult carries the default logger, OPERATION_FAILED, the
                            // exception's message (which may be null) and 8; the original
                            // exception is passed alongside it.
                            wrapped = ErrorHandler.report(failure, new ErrorResult(logger, errorCode, message, 8));
                            if (wrapped == suspended) {
                                return suspended;
                            }
                        }
                        errorResult = (ErrorResult) wrapped;
                        this.field = errorResult;
                        this.state = 3;
                        // Unit.INSTANCE is never the suspension marker, so the reported error is
                        // thrown at once; state 3 and field still record it.
                        if (Unit.INSTANCE != suspended) {
                            throw errorResult;
                        }
                        return suspended;
                    }
                case 1:
                    {
                        // Kind 1: a fresh run builds the action directly and then suspends at most
                        // once, while the action runs.
                        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        byte currentState = this.state;
                        CoroutineScopeHolder coroutineScope;
                        Object outcome;
                        if (currentState != 0) {
                            if (currentState != 1) {
                                // Any state past 1 means the action has already run, so resuming
                                // only ends the job with Unit.
                                ResultUtils.throwOnFailure(obj);
                                Object done = Unit.INSTANCE;
                                return done;
                            }
                            // Resumed at state 1: the scope saved in field is restored, and the
                            // resumed value is taken as the ActionHolder.
                            coroutineScope = (CoroutineScopeHolder) this.field;
                            ResultUtils.throwOnFailure(obj);
                            outcome = obj;
                        } else {
                            ResultUtils.throwOnFailure(obj);
                            coroutineScope = (CoroutineScopeHolder) this.field;
                            SourceGroup retryLoop = (SourceGroup) ((StageHandler) source).payload;
                            // field and state are written before the action is built, so a
                            // resumption at state 1 can recover the scope.
                            this.field = coroutineScope;
                            this.state = 1;
                            long timeout2 = this.timeout;
                            Offsets startTime2 = this.startTime;
                            RetryWithBackoffLambda retryWithBackoffLambda = new RetryWithBackoffLambda(retryLoop, timeout2, startTime2, null);
                            // A newly created ActionHolder is never the suspension marker, so a
                            // fresh run always goes straight on to the action.
                            outcome = new ActionHolder(retryWithBackoffLambda);
                            if (outcome == suspended) {
                                return suspended;
                            }
                        }
                        ActionHolder actionHolder = (ActionHolder) outcome;
                        // field is cleared and state 2 is set before the action runs, so resuming
                        // afterwards only returns Unit.
                        this.field = null;
                        this.state = 2;
                        ImageCache target = coroutineScope.target;
                        if (actionHolder.action.invoke(target, this) == suspended) {
                            return suspended;
                        }
                        suspended = Unit.INSTANCE;
                        return suspended;
                    }
                default:
                    {
                        // Kind 2 reads a Container and a ConfigProvider from the ProviderHolder
                        // source; on a fresh run, field holds the ImageCache target.
                        ProviderHolder providerBridge = (ProviderHolder) source;
                        Container retryConfig = (Container) providerBridge.container;
                        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                        byte currentState = this.state;
                        finished: {
                            ErrorResult failureApi;
                            failed: {
                                ImageCache target;
                                Object outcome;
                                if (currentState != 0) {
                                    if (currentState != 1) {
                                        if (currentState != 2) {
                                            // Resumed at state 3 after joining the children: the
                                            // saved ErrorResult is thrown.
                                            failureApi = (ErrorResult) this.field;
                                            ResultUtils.throwOnFailure(obj);
                                            throw failureApi;
                                        }
                                        try {
                                            if (false) {
                                                throw (ErrorResult) null;
                                            }
                                            // Resumed at state 2 after the runner suspended; an
                                            // ErrorResult thrown here takes the failure path.
                                            ResultUtils.throwOnFailure(obj);
                                            break finished;
                                        } catch (ErrorResult ex) {
                                            failureApi = ex;
                                            break failed;
                                        }
                                    }
                                    // Resumed at state 1 after start suspended: the target is
                                    // restored from field, and the resumed value is the
                                    // StageRunner.
                                    target = (ImageCache) this.field;
                                    try {
                                        if (false) {
                                            throw (ErrorResult) null;
                                        }
                                        ResultUtils.throwOnFailure(obj);
                                        outcome = obj;
                                    } catch (ErrorResult ex) {
                                        failureApi = ex;
                                        break failed;
                                    }
                                } else {
                                    ResultUtils.throwOnFailure(obj);
                                    target = (ImageCache) this.field;
                                    try {
                                        if (false) {
                                            throw (ErrorResult) null;
                                        }
                                        ConfigProvider configProvider = (ConfigProvider) providerBridge.provider;
                                        Offsets startTime = this.startTime;
                                        Stage stage;
                                        // When useCombined is true, a CombinedStage is built from
                                        // createStage(false), a SourceGroup holding the one source
                                        // from createSource(true), the primary's StageSettings
                                        // component, the secondary holder and the provider's
                                        // container. Otherwise createStage(true) is used on its
                                        // own.
                                        if (startTime.useCombined()) {
                                            StageHandler primaryStage = configProvider.createStage(false);
                                            List list = kotlin.collections.a.c(configProvider.createSource(true));
                                            SourceGroup sourceGroup = new SourceGroup(list, (byte) 24);
                                            ServiceHolder primary = configProvider.primary;
                                            ServiceHolder secondary = (ServiceHolder) configProvider.secondary;
                                            Container providerContainer = configProvider.container;
                                            StageSettings settings = (StageSettings) primary.component;
                                            stage = new CombinedStage(primaryStage, sourceGroup, settings, secondary, providerContainer);
                                        } else {
                                            stage = configProvider.createStage(true);
                                        }
                                        // The chosen stage is stored on the shared ProviderHolder
                                        // before start is called.
                                        providerBridge.currentStage = stage;
                                        this.field = target;
                                        // The target is saved and state 1 is set first, so a
                                        // suspended start resumes with both available.
                                        this.state = 1;
                                        outcome = stage.start(timeout, startTime);
                                        if (outcome == suspended) {
                                            return suspended;
                                        }
                                    } catch (ErrorResult ex) {
                                        failureApi = ex;
                                        break failed;
                                    }
                                }
                                try {
                                    if (false) {
                                        throw (ErrorResult) null;
                                    }
                                    StageRunner runner = (StageRunner) outcome;
                                    // field is cleared and state 2 is set before run, so a
                                    // resumption ends the job.
                                    this.field = null;
                                    this.state = 2;
                                    if (runner.run(target, this) == suspended) {
                                        return suspended;
                                    }
                                    break finished;
                                } catch (ErrorResult ex) {
                                    failureApi = ex;
                                }
                            }
                            // On failure, wait for the child jobs of the container's context before rethrowing
                            JobUtils.ensureActive(((ContextHolder2) retryConfig.context).value);
                            // The children are copied to a list after ensureActive and before the
                            // error is saved. State 3 lets a suspended joinAll resume into the
                            // throw.
                            Collection children = (Collection) SequenceUtils.toList(JobUtils.getJob(((ContextHolder2) retryConfig.context).value).getChildren());
                            this.field = failureApi;
                            this.state = 3;
                            // If joinAll completes without suspending, the ErrorResult is thrown
                            // at once. Only an ErrorResult reaches this path; other exceptions
                            // skip the join.
                            if (JobJoiner.joinAll(children, this) != suspended) {
                                throw failureApi;
                            }
                            return suspended;
                        }
                        suspended = Unit.INSTANCE;
                        return suspended;
                    }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or unchecked, leaves unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Copies this lambda for a new run with the same kind, source, timeout and startTime. The copy
     * starts at state 0 and stores the receiver in field for invokeSuspend to read.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        byte kind = this.kind;
        Object obj2 = this.source;
        switch (kind) {
            case 0:
                {
                    FlagHolder flag = (FlagHolder) obj2;
                    Offsets startTime = this.startTime;
                    ShardedSuspendLambda lambda = new ShardedSuspendLambda(flag, this.timeout, startTime, continuation, (byte) 0);
                    lambda.field = obj;
                    return lambda;
                }
            case 1:
                {
                    StageHandler handler = (StageHandler) obj2;
                    Offsets startTime = this.startTime;
                    ShardedSuspendLambda lambda = new ShardedSuspendLambda(handler, this.timeout, startTime, continuation, (byte) 1);
                    lambda.field = obj;
                    return lambda;
                }
            default:
                {
                    // Kind 2 goes through the second constructor, which takes startTime before
                    // timeout.
                    ShardedSuspendLambda lambda = new ShardedSuspendLambda((ProviderHolder) obj2, this.startTime, this.timeout, continuation);
                    lambda.field = obj;
                    return lambda;
                }
        }
    }

    /**
     * Starts a run: create builds a copy bound to the receiver and continuation, and invokeSuspend
     * begins it at state 0 with Unit. Kinds 0 and 1 expect a CoroutineScopeHolder receiver, and
     * kind 2 expects an ImageCache.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    ShardedSuspendLambda suspendLambda = (ShardedSuspendLambda) create((CoroutineScopeHolder) obj, (Continuation) obj2);
                    return suspendLambda.invokeSuspend(Unit.INSTANCE);
                }
            case 1:
                {
                    ShardedSuspendLambda suspendLambda = (ShardedSuspendLambda) create((CoroutineScopeHolder) obj, (Continuation) obj2);
                    return suspendLambda.invokeSuspend(Unit.INSTANCE);
                }
            default:
                {
                    ShardedSuspendLambda suspendLambda = (ShardedSuspendLambda) create((ImageCache) obj, (Continuation) obj2);
                    return suspendLambda.invokeSuspend(Unit.INSTANCE);
                }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
