/*
 * Five coroutine bodies share one suspend-lambda class, chosen by caseIndex. Body 0 reports in a
 * JSObject whether the device looks rooted, body 1 empties FirebasePlugin's stored bundles and
 * messages, and body 3 returns a StateHolder observing the process lifecycle. The others only run
 * the initial check. create copies the index into a new instance and invoke runs that copy with
 * Unit; no body returns the suspended marker, so each finishes in one call.
 */
package unnamed;

import com.getcapacitor.JSObject;

import android.os.Build;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.velrilio.firebase.FirebasePlugin;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class RegisterListenerCoroutine extends SuspendLambda implements Function2 {
    /**
     * Any value above 3 acts as 4 in create and takes the default branch in invokeSuspend.
     */
    public final byte caseIndex;

    public RegisterListenerCoroutine(int arity, Continuation continuation, byte caseIndex) {
        super(arity, continuation);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                return new RegisterListenerCoroutine(2, continuation, (byte) 0);
            case 1:
                return new RegisterListenerCoroutine(2, continuation, (byte) 1);
            case 2:
                return new RegisterListenerCoroutine(2, continuation, (byte) 2);
            case 3:
                return new RegisterListenerCoroutine(2, continuation, (byte) 3);
            default:
                return new RegisterListenerCoroutine(2, continuation, (byte) 4);
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        switch (this.caseIndex) {
            case 0:
                return ((RegisterListenerCoroutine) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((RegisterListenerCoroutine) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((RegisterListenerCoroutine) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((RegisterListenerCoroutine) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((RegisterListenerCoroutine) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object object) {
        final byte index = this.caseIndex;

        switch (index) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Each body passes its incoming result through this check before doing any work.
                SupportUtils.throwIfFailed(object);
                JSObject jsObject = new JSObject();
                RootChecks rootChecks = RootChecks.INSTANCE;
                String tags = Build.TAGS;
                BoundFunctionReference suResolvableCheck = new BoundFunctionReference(0, rootChecks, RootChecks.class,
                        "isSuResolvableViaWhich", "isSuResolvableViaWhich()Z", 0, (byte) 1);
                // rooted stays true on both early exits: TAGS containing "test-keys"
                // (case-sensitive), or any listed path that exists.
                boolean rooted = true;
                if (tags == null || !StringsKt.contains(tags, "test-keys", false)) {
                    Iterable paths = (Iterable) RootChecks.rootFilePaths;
                    pathCheck: {
                        // An empty collection of paths skips the scan and goes straight to the su
                        // check; an Iterable that is not a Collection is always scanned.
                        if (!(paths instanceof Collection) || !((Collection) paths).isEmpty()) {
                            Iterator iterator = paths.iterator();
                            Object exists;
                            do {
                                if (!iterator.hasNext()) {
                                    break pathCheck;
                                }
                                String path = (String) iterator.next();
                                try {
                                    exists = new File(path).exists();
                                } catch (Throwable e) {
                                    exists = new ResultFailure(e);
                                }
                                // a failed existence check counts as "not present"
                                if (exists instanceof ResultFailure) {
                                    exists = Boolean.FALSE;
                                }
                            } while (!(Boolean) exists);
                            // Reached only when some path exists, so the result is true without
                            // running the su check.
                            jsObject.put("value", rooted);
                            return jsObject;
                        }
                    }
                    // No listed path existed, so the answer comes from the bound
                    // isSuResolvableViaWhich check.
                    rooted = (Boolean) suResolvableCheck.invoke();
                }

                jsObject.put("value", rooted);
                return jsObject;
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(object);
                FirebasePlugin.storedBundles.clear();
                FirebasePlugin.storedMessages.clear();
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(object);

                return Unit.INSTANCE;
            }
            case 3: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(object);
                StateHolder notificationState = new StateHolder();
                // The flow starts at false; the holder observes the process-wide lifecycle
                // registry and is returned as the coroutine's result.
                notificationState.state = StateFlows.create(Boolean.FALSE);
                ProcessLifecycleOwner.newInstance.registry.addObserver(notificationState);
                return notificationState;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(object);
                return Unit.INSTANCE;
            }
        }
    }


}
